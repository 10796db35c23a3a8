package app.driver.model

import kotlinx.serialization.Serializable

/**
 * Состояние подписания ПЭП: статус, текущая и принятая версии.
 */
@Serializable(with = SigningPepStateSerializer::class)
data class SigningPepState(
    val status: String = "",
    val version: Int = 0,
    val acceptedVersion: Int = 0,
)
