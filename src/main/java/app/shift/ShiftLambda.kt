/*
 * Turns a screen model, the UI state and the action callbacks into one lazy list item. Which item
 * it becomes is fixed at construction: one constructor sets kind 0, the other sets kind 1. Kind 0
 * gathers hours, cash, rank and the week summary into a PromoState for actionList. Any other kind
 * builds an ActionScreen with a status label and either help or freshness text. The content lambda
 * reads data and input only when it composes.
 */
package app.shift

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.account.AccountStage
import app.decoder.ActionScreen
import app.driver.model.DisplayFormats
import app.driver.model.ShiftMode

/** Lazy list item content of the shift screen: the shift list or the status screen. */
class ShiftLambda private constructor(
    private val kind: Int,
    private val input: ShiftScreenModel,
    private val data: ShiftUiState,
    private val config: ShiftActions,
) {
    /**
     * The two public constructors differ only in argument order. Passing (data, input, config)
     * gives kind 0, while the next constructor takes (input, data, config), so swapping the
     * arguments selects the other screen.
     */
    constructor(
        data: ShiftUiState,
        input: ShiftScreenModel,
        config: ShiftActions,
    ) : this(kind = 0, input = input, data = data, config = config)

    constructor(input: ShiftScreenModel, data: ShiftUiState, config: ShiftActions) : this(
        kind = 1, input = input, data = data, config = config,
    )

    val content: @Composable LazyItemScope.() -> Unit = {
        when (kind) {
            0 -> {
                actionList(
                    state = PromoState(
                        window = data.hours?.bestWindow,
                        analyticsTemp = input.now.atZone(DisplayFormats.moscowZone).hour,
                        cash = data.shift?.cash,
                        cashSwitching = data.cashBusy,
                        cashSubtitle = data.cashError,
                        benchmark = data.rank,
                        summary = data.weekSummary,
                        leaderboardId = data.hours?.bestWeekday,
                    ),
                    onAnalytics = config.onAnalytics,
                    onPromo = config.onPromo,
                    onToggleCash = config.onToggleCash,
                )
            }

            else -> {
                ActionScreen(
                    status = ShiftIndicator(
                        text = when {
                            // The checks run in order. A missing or offline shift with a stage
                            // other than NONE reads "Без машины", and online is true only for
                            // IN_ORDER or FREE.
                            data.shift?.state == ShiftMode.IN_ORDER -> "В заказе"
                            data.shift?.state == ShiftMode.FREE -> "На линии"
                            data.stage != AccountStage.NONE -> "Без машины"
                            else -> "Не на линии"
                        },
                        online = data.shift?.state == ShiftMode.IN_ORDER ||
                            data.shift?.state == ShiftMode.FREE,
                    ),
                    help = input.help?.let { h -> HelpState(busy = h.busy) } ?: Freshness(
                        text = run {
                            when {
                                // Relative time is shown only for an existing, non-offline shift
                                // with updatedAt set; any gap under 60 s, including a negative
                                // one, reads "только что".
                                data.shift != null && data.shift.state != ShiftMode.OFFLINE && data.shift.updatedAt != null ->
                                    if (input.now.epochSecond - data.shift.updatedAt.epochSecond < 60) {
                                        "только что"
                                    } else {
                                        val since = maxOf(
                                            0L,
                                            input.now.epochSecond - data.shift.updatedAt.epochSecond,
                                        )
                                        // For example, a gap of 3900 s gives h 1 and m 5, shown as
                                        // "1 ч 5 мин назад"; a gap of 300 s leaves out the hours
                                        // and gives "5 мин назад".
                                        val h = since / 3600
                                        val m = (since % 3600) / 60
                                        buildString {
                                            if (h > 0) append("$h ч ")
                                            append("$m мин")
                                        } + " назад"
                                    }
                                // Falls back to the balance sync time, and gives empty text when
                                // neither time is known.
                                data.data?.balance?.syncedAt != null ->
                                    "баланс на " + DisplayFormats.formatTime(data.data.balance.syncedAt)
                                else -> ""
                            }
                        },
                    ),
                    onOpenHelp = config.onHelp,
                )
            }
        }
    }
}
