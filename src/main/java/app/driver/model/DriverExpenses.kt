/*
 * Serializable expense breakdown for a period, with groups and a paid-out total.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DriverExpenses(
    val period: Period = Period.MONTH,
    val groups: List<ExpenseGroup> = emptyList(),
    @SerialName("paid_out") val paidOut: Double = 0.0,
) {
    /**
     * Keeps negative amounts, most negative first: 50, -10, -30 give -30, -10.
     */
    val debtGroups: List<ExpenseGroup>
        get() = groups.filter { it.amount < 0 }.sortedBy { it.amount }
}
