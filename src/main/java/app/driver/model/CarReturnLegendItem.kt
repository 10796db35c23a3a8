package app.driver.model

import kotlinx.serialization.Serializable

/**
 * Одна пара «стадия → подпись»:
 * tier — значение стадии, title — короткая подпись.
 */
@Serializable
data class CarReturnLegendItem(
    val tier: String,
    val title: String,
)
