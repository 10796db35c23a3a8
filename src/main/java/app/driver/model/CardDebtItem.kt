/*
 * Serializable kind, title and amount; missing fields decode as empty or zero.
 */
package app.driver.model

import kotlinx.serialization.Serializable

@Serializable
data class CardDebtItem(
    val kind: String = "",
    val title: String = "",
    val amount: Double = 0.0,
)
