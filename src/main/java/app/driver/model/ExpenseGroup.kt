/*
 * Serializable expense group with a key, a title, an amount and a count that defaults to 0.
 */
package app.driver.model

import kotlinx.serialization.Serializable

@Serializable
data class ExpenseGroup(
    val key: String,
    val title: String,
    val amount: Double,
    val count: Int = 0
)
