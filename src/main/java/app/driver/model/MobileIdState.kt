package app.driver.model

import kotlinx.serialization.Serializable

/** Состояние входа по Mobile ID. */
@Serializable(with = MobileIdStateSerializer::class)
data class MobileIdState(
    val status: Int = 0,
    val needsCode: Boolean = false,
    val passed: Boolean = false,
    val failed: Boolean = false,
)
