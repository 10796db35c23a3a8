/*
 * Holds the screen state for scheduling a car return as one immutable value and derives display
 * data from it on each read. displayOptions rewrites the loaded days into "free" or "penalty_low"
 * tiers based on the chosen reason. selectedDateOption and selectedPrice read that rewritten list,
 * while selectedPenalty reads the raw loaded days. Nothing derived is cached, so every access
 * repeats the mapping.
 */
package app.account

import app.driver.model.CarReturn
import app.driver.model.CarReturnDay
import app.driver.model.CarReturnLegendItem
import app.driver.model.CarReturnOptions
import app.driver.model.DisplayFormats
import app.driver.model.ReturnReason
import java.time.YearMonth

/**
 * The state starts as loading on the current month; each change produces a new value through copy.
 */
data class CarReturnUiState(
    val existing: CarReturn? = null,
    val options: CarReturnOptions? = null,
    val month: YearMonth = YearMonth.now(),
    val selectedDate: String? = null,
    val selectedHour: Int? = null,
    val reason: ReturnReason? = null,
    val comment: String = "",
    val reasonChosen: Boolean = false,
    val isLoading: Boolean = true,
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val presetReason: String? = null,
    val isCancelling: Boolean = false,
    val isAttaching: Boolean = false,
    val attachError: String? = null,
) {
    /**
     * This is null until options load, and when isPenaltyApplicable is false the server payload is
     * returned unchanged with its own tiers and notes.
     */
    val displayOptions: CarReturnOptions?
        get() {
            val payload = options ?: return null
            if (!isPenaltyApplicable) return payload
            // A blank free note from the payload is replaced by a fixed fallback text.
            val freeNote = payload.freeNote.ifBlank { "Без платы" }
            // A day with penaltyAmount 1500 under a reason needing review becomes "penalty_low"
            // with a note quoting the formatted 1500. Zero-penalty days, and every day under any
            // other reason, become "free". copy keeps penaltyAmount and the other fields.
            val mappedDays = payload.days.map { day ->
                if (reason?.needsReview == true) {
                    if (day.penaltyAmount > 0) {
                        day.copy(
                            tier = "penalty_low",
                            note = "Без платы, если причину подтвердят. Иначе — ${DisplayFormats.formatRubles(day.penaltyAmount, false)}",
                        )
                    } else {
                        day.copy(tier = "free", note = freeNote)
                    }
                } else {
                    day.copy(tier = "free", note = freeNote)
                }
            }
            // The legend is rebuilt rather than merged, and it lists the penalty tier whenever the
            // reason needs review, even if no day carries a penalty.
            val legend = if (reason?.needsReview == true) {
                listOf(
                    CarReturnLegendItem(tier = "free", title = freeNote),
                    CarReturnLegendItem(
                        tier = "penalty_low",
                        title = "Возможна плата, если причину не подтвердят",
                    ),
                )
            } else {
                listOf(CarReturnLegendItem(tier = "free", title = freeNote))
            }
            return payload.copy(days = mappedDays, legend = legend)
        }

    /**
     * This is 0.0 when no date is selected or the selected date is not among the days.
     */
    val selectedPrice: Double
        get() = selectedDateOption?.penaltyAmount ?: 0.0

    val selectedPenalty: Double
        get() = if (reason?.needsReview == true) {
            // This reads the raw days, not displayOptions, and is non-zero only for a reason
            // needing review on a date with a penalty.
            options?.days?.firstOrNull { it.date == selectedDate }?.penaltyAmount ?: 0.0
        } else {
            0.0
        }

    val selectedDateOption: CarReturnDay?
        get() = displayOptions?.days?.find { it.date == selectedDate }

    /**
     * It is true when the reason is marked free or feeApplies is explicitly false, so a missing
     * reason together with a missing feeApplies gives false.
     */
    val isPenaltyApplicable: Boolean
        get() = reason?.free == true || options?.feeApplies == false

    companion object
}
