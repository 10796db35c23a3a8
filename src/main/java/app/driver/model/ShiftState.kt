/*
 * Holds a driver's shift snapshot decoded from snake_case JSON: online flag and mode, plus
 * optional current order, shift summary, milestone, last order, supply hours, cash and surge data.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.Instant

/**
 * Every field is optional, so an empty object decodes as offline with mode OFFLINE and all else
 * null. Milestone and cash go through their own serializers instead of generated ones.
 */
@Serializable
data class ShiftState(
    val online: Boolean = false,
    val state: ShiftMode = ShiftMode.OFFLINE,
    @SerialName("online_since") @Serializable(with = InstantSerializer::class) val onlineSince: Instant? = null,
    @SerialName("updated_at") @Serializable(with = InstantSerializer::class) val updatedAt: Instant? = null,
    val order: ShiftOrder? = null,
    val shift: AnalyticsSummary? = null,
    @Serializable(with = ShiftMilestoneSerializer::class) val milestone: ShiftMilestone? = null,
    @SerialName("last_order") val lastOrder: ShiftLastOrder? = null,
    @SerialName("supply_today_hours") val supplyTodayHours: Double? = null,
    @Serializable(with = CashOrdersStateSerializer::class) val cash: CashOrdersState? = null,
    val surge: ShiftSurge? = null,
)
