/*
 * Renders one of several card bodies for a driver app screen, picked by `kind`, from the two
 * values fixed at construction (`captured` and `argument`) plus the invoke parameters. Kinds 0 to
 * 8 ignore p1 and read p2 as the composer and p3 as change flags. Any other kind reads p1 as the
 * card receiver for the weekly analytics list. Each branch casts `captured` and `argument` to the
 * types it expects, so pairing a kind with the wrong values fails with ClassCastException on the
 * first non-skipped invoke. The branches turn domain state into display models and hand them to
 * shared card components, and the function returns Unit on every path.
 */
package app.account2

import android.content.Context
import app.buttons.ButtonStyle
import app.cards.CardScreens
import app.driver.model.AccountDeletionState
import app.driver.model.AppVersionInfo
import app.driver.model.DisplayFormats
import app.driver.model.GeoSettings
import app.driver.model.ShiftState
import app.driver.model.WeeklyStats
import app.geo2.GeoPhone
import app.helpers.ShiftHelpers
import app.payout.PayoutUiHelpers
import app.screens2.OnboardingScreens
import app.shift.AnalyticsCardModel
import app.shift.Debt
import app.shift.FreeDay
import app.shift.FreeStatus
import app.shift.FuelCompleted
import app.shift.FuelStatus
import app.shift.GoalStatus
import app.shift.LinkRows
import app.shift.NoteText
import app.shift.Overdue
import app.shift.Pause
import app.shift.PauseQuiet
import app.shift.ShiftActionLambda
import app.shift.ShiftActions
import app.shift.ShiftData
import app.shift.ShiftEconomy
import app.shift.ShiftTextFormat
import app.shift.Short
import app.shift.ShortageModel
import app.shift.TextPart
import app.ui.ActionRows
import app.ui.DateTexts
import app.ui.PayoutContent
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import d0.m0_2
import java.time.Instant
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.round
import kotlin.math.roundToLong
import v0.M2_2
import z0.U_2

/**
 * `kind` selects the branch. The meaning and type of `captured` and `argument` depend entirely on
 * that branch, for example AccountDeletionState plus an optional return callback for kind 0, or
 * WeeklyStats plus a weekday number for the default branch.
 */
class ParkingContentLambda(
    val captured: Any?,
    val kind: Int,
    val argument: Any?,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any value outside 0 to 8, including negative ones, falls through to the weekly analytics
        // branch.
        when (kind) {
            0 -> {
                val composer = p2 as z0.o_2
                val changed = (p3 as Number).toInt()
                // Nothing changed and the composer may skip: leave the group as it is.
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    M2_2.b(
                        "Пока закрыть нельзя", null, CardColors.title, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, AppFonts.textStyle(17, y1.z_2.j), composer, 390, 0, 65530,
                    )
                    val s = captured as AccountDeletionState
                    // A null reason falls back to the fixed default explanation. An empty reason
                    // is shown as it is.
                    val reason = s.reason ?: "Сначала верните автомобиль и закройте расчёты с парком."
                    M2_2.b(
                        reason, null, CardColors.body, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, AppFonts.textStyle(13, y1.z_2.f), composer, 384, 0, 65530,
                    )

                    composer.R(-433770135)
                    // Blocker texts are trimmed, and blank ones are dropped so that no empty body
                    // rows are drawn.
                    val lines = (s.blockers.map { it.text.trim() }.filter { it.isNotEmpty() })
                    for (line in lines) {
                        PayoutContent.Body(line, composer, 0)
                    }
                    composer.q(false)

                    val action = s.action
                    val onReturn = argument as (() -> Unit)?
                    val canSurrender = action == "return_car" ||
                        (action.isEmpty() && (s.blocker == "car" || s.blockers.any { it.code == "car" }))
                    // Surrender also needs a non-null callback. With action "return_car" and no
                    // callback, the call_park test fails too, so the else branch shows the hint
                    // text and a secondary park button.
                    if (canSurrender && onReturn != null) {
                        composer.R(-561823619)
                        PayoutUiHelpers.PrimaryButton("Сдать автомобиль", onReturn, null, null, false, false, composer, 6, 60)
                        CardScreens.ParkButton(null, ButtonStyle.LINK, null, composer, 48, 5)
                        composer.q(false)
                        return Unit
                    } else if (action == "call_park" ||
                        (action.isEmpty() && (s.blocker == "charges" || s.blockers.any { it.code == "charges" }))
                    ) {
                        composer.R(-433757484)
                        CardScreens.ParkButton(null, ButtonStyle.PRIMARY, null, composer, 48, 5)
                        composer.q(false)
                    } else {
                        composer.R(-561485440)
                        M2_2.b(
                            "Машину сдают на вкладке «Машина» → «Сдать автомобиль». С расчётами поможет парк.",
                            null, CardColors.muted, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, AppFonts.textStyle(12, y1.z_2.f), composer, 390, 0, 65530,
                        )
                        CardScreens.ParkButton(null, ButtonStyle.SECONDARY, null, composer, 48, 5)
                        composer.q(false)
                        return Unit
                    }
                }
            }
            1 -> {
                val composer = p2 as z0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    M2_2.b(
                        "Геопозиция", null, CardColors.heading, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, AppFonts.textStyle(15, y1.z_2.h), composer, 390, 0, 65530,
                    )
                    // The settings come from `argument`'s current value on each non-skipped
                    // invoke, so they are not fixed when this object is constructed.
                    val settings = (argument as U_2).value as GeoSettings
                    val context = captured as Context
                    // Permission, the "location_asked" flag (false when never written) and
                    // location services are read fresh from the device on every non-skipped
                    // invoke.
                    val phone = GeoPhone(
                        rationalePermission = OnboardingScreens.locationPermissionState(context),
                        askedBefore = context.getSharedPreferences("geo_device", Context.MODE_PRIVATE)
                            .getBoolean("location_asked", false),
                        locationServicesOn = OnboardingScreens.isLocationEnabled(context),
                    )
                    // Instant.now() is passed in, so any time-dependent badge text reflects the
                    // moment of rendering.
                    val row = PayoutContent.buildLocationRow(settings, phone, null, Instant.now(), null)
                    M2_2.b(
                        row.badge, null, CardColors.muted, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, AppFonts.textStyle(12, y1.z_2.f), composer, 384, 0, 65530,
                    )
                }
            }
            2 -> {
                val composer = p2 as z0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    val line = captured as NoteText
                    val title = line.title
                    composer.R(1017427411)
                    val actions = argument as ShiftActions
                    val actionsChanged = composer.g(actions)
                    var callback = composer.H()
                    // Reuse the remembered callback unless the actions changed.
                    if (actionsChanged || callback === z0.l_2.a) {
                        // Kinds 2 and 3 build the same kind of row and differ only in the index
                        // passed to ShiftActionLambda, 0 here and 1 in kind 3.
                        callback = ShiftActionLambda(actions, 0)
                        composer.b0(callback)
                    }
                    composer.q(false)
                    @Suppress("UNCHECKED_CAST")
                    ActionRows.ActionRow(title, line.body, callback as () -> Unit, composer, 384)
                }
            }
            3 -> {
                val composer = p2 as z0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    val returnAt = captured as Instant
                    // The title joins the fixed prefix with the formatted date-time, and the body
                    // carries the deadline text for the same instant.
                    val title = "Вернуть до ".plus(DisplayFormats.formatDateTime(returnAt, true))
                    val body = DateTexts.formatDeadline(returnAt)
                    composer.R(1017436619)
                    val actions = argument as ShiftActions
                    val actionsChanged = composer.g(actions)
                    var callback = composer.H()
                    if (actionsChanged || callback === z0.l_2.a) {
                        callback = ShiftActionLambda(actions, 1)
                        composer.b0(callback)
                    }
                    composer.q(false)
                    @Suppress("UNCHECKED_CAST")
                    ActionRows.ActionRow(title, body, callback as () -> Unit, composer, 384)
                }
            }
            4 -> {
                val composer = p2 as z0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    val data = captured as ShiftData
                    val balance = data.balance.balance
                    val next = data.nextCharge
                    // The order of the cases decides the status. With no next charge, a negative
                    // balance gives Debt and anything else gives FreeStatus. With a next charge, a
                    // pause comes first, then debt, then a free period, then a shortfall, and
                    // Overdue only when the amount due rounds to zero or less.
                    val status = when {
                        next == null -> {
                            when {
                                ShiftHelpers.isNegative(balance) -> {
                                    val need = ShiftHelpers.roundUpToCents(abs(balance))
                                    Debt(balance, need)
                                }
                                else -> FreeStatus(balance, data.chargeFailed)
                            }
                        }
                        else -> {
                            val nextCharge = next
                            val pause = nextCharge.pause
                            val need = ShiftHelpers.roundUpToCents(ShiftHelpers.amountDue(nextCharge, balance))
                            val chargeAt = nextCharge.chargeAt
                            when {
                                // A pause caused by an aggregator restriction, which also carries
                                // a restriction object, shows the quiet variant. Any other pause
                                // shows its own text.
                                pause != null && nextCharge.restriction != null &&
                                    nextCharge.pause?.reason == "aggregator_restriction" -> PauseQuiet(balance, chargeAt)
                                pause != null -> Pause(balance, pause.text, chargeAt)
                                // A negative balance reports debt even when a free period would
                                // otherwise apply, because this case is checked first.
                                ShiftHelpers.isNegative(balance) -> {
                                    val debt = ShiftHelpers.roundUpToCents(abs(balance))
                                    Debt(balance, debt)
                                }
                                ShiftHelpers.hasFreePeriod(nextCharge, balance) -> FreeDay(balance, chargeAt)
                                need > 0L -> Short(balance, nextCharge.amount, nextCharge.chargeAt, need, nextCharge.items)
                                else -> {
                                    // roundToLong rounds halves up: a balance of 1000.5 against an
                                    // amount of 800 gives 200.5, which becomes 201.
                                    val topup = (balance - nextCharge.amount).roundToLong()
                                    Overdue(balance, nextCharge.amount, nextCharge.chargeAt, topup, nextCharge.items)
                                }
                            }
                        }
                    }
                    PayoutUiHelpers.BalanceCard(status, (argument as ShiftActions).onTopUp, composer, 0)
                }
            }
            5 -> {
                val composer = p2 as z0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    val s = captured as ShiftState
                    val data = argument as ShiftData
                    // `shift` is kept only when it has orders, but the economy below reads
                    // `s.shift` directly, so it can exist even with zero orders.
                    val shift = s.shift?.takeIf { it.orders != 0 }
                    val net = s.shift?.netIncome
                    val income = s.shift?.earnedFromOrders
                    // abs makes the operating costs positive whatever sign they are stored with.
                    val wearRun = s.shift?.let { abs(it.operatingCosts) }
                    val hours = s.supplyTodayHours
                    // The economy exists only when every input is present and both hours and costs
                    // are positive. Otherwise it is null, which also rules out both fuel statuses
                    // below.
                    val economy = if (net != null && income != null && wearRun != null &&
                        hours != null && hours > 0.0 && wearRun > 0.0) {
                        ShiftEconomy(net, income, wearRun, hours)
                    } else null

                    val net2 = round(shift?.netIncome ?: 0.0)
                    val orders = shift?.orders ?: 0
                    val income2 = shift?.earnedFromOrders ?: 0.0
                    // With no orders the detail is the "no orders yet" text. The income part is
                    // added only when it is positive, rounded, and marked with `true` on its own
                    // TextPart.
                    val detail = if (orders <= 0) {
                        listOf(TextPart("заказов пока нет", false))
                    } else {
                        val first = TextPart(DisplayFormats.formatOrders(orders), false)
                        if (income2 <= 0.0) {
                            listOf(first)
                        } else {
                            listOf(
                                first,
                                TextPart(" · по заказам ", false),
                                TextPart(DisplayFormats.formatRubles(round(income2), false), true),
                            )
                        }
                    }

                    // Fuel progress takes precedence over the goal.
                    val tank = if (economy != null && economy.surplus < 0.0) {
                        val surplus = economy.surplus
                        // Fuel needed so far is clamped to one hour's consumption and divided by
                        // it. With 30 needed and 40 per hour, the fraction is 0.75 and the percent
                        // is 75.
                        val fraction = economy.fuelNeededUntilNow.coerceIn(0.0, economy.consumptionPerHour) /
                            economy.consumptionPerHour
                        // The percent is capped at 99, so a full clamp of 1.0 still reads 99.
                        val percent = (fraction * 100).toInt().coerceAtMost(99)
                        // The missing amount is the negative surplus, floored at zero and rounded
                        // up to cents.
                        FuelStatus(fraction.toFloat(), percent, ShiftHelpers.roundUpToCents(max(0.0, -surplus)))
                    } else {
                        val goal = s.goal
                        // A goal is used only with a positive target, and its fraction is clamped
                        // to [0, 1]. For example, 3000 of 2000 shows as 1.0.
                        if (goal != null && goal.target > 0.0) {
                            GoalStatus(
                                fraction = (goal.current / goal.target).coerceIn(0.0, 1.0).toFloat(),
                                target = goal.target,
                                targetRub = ShiftHelpers.roundUpToCents(goal.remaining),
                            )
                        } else if (economy != null) {
                            // Reached when the economy exists with a non-negative surplus and
                            // there is no usable goal, so a valid goal outranks this completed
                            // state.
                            FuelCompleted
                        } else {
                            null
                        }
                    }

                    val balanceInfo = data.balance
                    // kotlin.math.round rounds ties to even, so 2.5 becomes 2.0 and 3.5 becomes
                    // 4.0.
                    val balance = round(balanceInfo.balance)
                    val next = data.nextCharge
                    // The debit line is null without a next charge and a fixed text while paused.
                    // A free period shows the charge day and zero rubles, with listOfNotNull
                    // dropping a missing day. Otherwise it shows the amount with a minus sign and,
                    // when known, the charge time.
                    val debit = if (next == null) {
                        null
                    } else if (next.pause != null) {
                        "аренда на паузе"
                    } else {
                        val free = ShiftHelpers.hasFreePeriod(next, balanceInfo.balance)
                        val chargeAt = next.chargeAt
                        if (free) {
                            listOfNotNull(
                                ShiftTextFormat.formatChargeDay(chargeAt),
                                DisplayFormats.formatWholeRubles(0L, false),
                            ).joinToString(" ")
                        } else {
                            val at = if (chargeAt != null) " в " + DisplayFormats.formatTime(chargeAt) else null
                            "−" + DisplayFormats.formatRubles(next.amount, false) + (at ?: "")
                        }
                    }

                    CardScreens.AnalyticsCard(AnalyticsCardModel(net2, detail, tank, balance, debit), composer, 0)
                }
            }
            6 -> {
                val composer = p2 as z0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    // Kinds 6 to 8 each pass the captured model or text and one callback taken
                    // from ShiftActions straight to a shared component.
                    val onTopUp = (argument as ShiftActions).onTopUp
                    CardScreens.ShortageCard(captured as ShortageModel, onTopUp, composer, 0)
                }
            }
            7 -> {
                val composer = p2 as z0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    val actions = argument as ShiftActions
                    ShiftHelpers.NewVersionDialog(captured as AppVersionInfo, actions.onDismissUpdate, null, composer, 0)
                }
            }
            8 -> {
                val composer = p2 as z0.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    val actions = argument as ShiftActions
                    ActionRows.ActionLabel(0, actions.onGeoAttention, captured as String, composer)
                }
            }
            else -> {
                val card = p1 as m0_2
                val composer = p2 as z0.o_2
                var changed = (p3 as Number).toInt()
                // When neither bit of 6 is set yet, bit 4 or bit 2 is added depending on
                // composer.g(card). The skip test below then uses mask 0x13 instead of 0x11.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.g(card)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.y()) {
                    composer.L()
                } else {
                    val weekly = captured as WeeklyStats
                    val supplyDayOfWeek = argument as Int?

                    val facts = buildList {
                        // Net income per hour is listed only when positive, so a week with no
                        // earnings starts with the order count.
                        if (weekly.netPerHour() > 0.0) {
                            add(ShiftTextFormat.formatHours(weekly.netPerHour()) + "/ч чистыми")
                        }
                        add(DisplayFormats.formatOrders(weekly.orders))
                        when {
                            // Days 1 to 7 map to Monday through Sunday, for example 3 gives index
                            // 2 and "среда". Values above 7 show "—". A null or non-positive day
                            // falls back to supply hours, and when those are zero neither fact is
                            // added.
                            supplyDayOfWeek != null && supplyDayOfWeek > 0 -> {
                                val day = listOf(
                                    "понедельник", "вторник", "среда", "четверг",
                                    "пятница", "суббота", "воскресенье",
                                ).getOrElse(supplyDayOfWeek - 1) { "—" }
                                add("лучший день парка — $day")
                            }
                            weekly.supplyHours > 0.0 -> add(DisplayFormats.formatDuration(weekly.supplyHours))
                        }
                    }

                    // All facts are joined with " · " into one non-bold TextPart. The low change
                    // bits are forwarded together with 0x30.
                    LinkRows.LabelledList(
                        card,
                        "Аналитика за неделю",
                        listOf(TextPart(facts.joinToString(" · "), false)),
                        0L,
                        composer,
                        (changed and 0xe) or 0x30,
                        4,
                    )
                    LinkRows.IconBox(0, composer)
                }
            }
        }
        return Unit
    }
}
