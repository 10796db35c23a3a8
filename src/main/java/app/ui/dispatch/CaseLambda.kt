/*
 * Implements many small one-argument function bodies in a single class: `caseId` picks the branch,
 * `captured` and `extra` hold two values fixed at construction, and `p` is the per-call input,
 * each cast to whatever type that branch needs. Many branches register a `LifecycleCallback` on
 * the `LifecycleOwner` in `captured` and return an `EffectDisposer`. Others perform one side
 * effect (autofill, mutex, settings, sharing, preferences, semantics) and return `Unit`. Two
 * branches fill a `LazyListScope`: one with shift rows, and one with the whole profile screen,
 * deriving its cards from state. The file-level suppression lets the code reach internal members
 * such as `MutexImpl`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalComposeUiApi::class)

package app.ui.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.datastore.preferences.core.MutablePreferences
import app.ui.screens2.unsafeCast
import kotlinx.coroutines.sync.MutexImpl
import androidx.lifecycle.LifecycleOwner
import androidx.compose.ui.autofill.AndroidAutofill
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillNode
import balance.BalanceMath
import cards.CardContent
import diagnostics.SetupFix
import app.common.ObserverDisposer as EffectDisposer
import androidx.compose.ui.focus.FocusState
import app.operations.OperationsViewModel as HistoryViewModel
import app.shift.ShortageViewModel as HomeViewModel
import home.RewardsContent
import java.io.File
import keys.KeySelector
import lists.ItemTypeLambda
import app.auth.AuthFlowState as LoginState
import login.MessageContent
import model.Choice
import app.driver.model.ShiftMode as OnlineStatus
import app.driver.model.DisplayFormats as Units
import notices.NoticeContent
import observers.KeyProvider
import observers.LifecycleCallback
import orders.OrdersViewModel
import preferences.PreferenceStore
import profile.BookingContent
import app.shift.DriverStatus
import profile.ErrorContent
import app.shift.Fact
import profile.FactStyle
import app.shift.ShiftTextFormat as Formats
import app.shift.DiscountModel as LoyaltyModel
import app.shift.DiscountScale as LoyaltyProgress
import app.shift.GoalReached as MaxThreshold
import app.shift.Remaining as NextThreshold
import app.shift.ComposeLambda as OrderCardContent
import app.shift.ShiftActions as ProfileActions
import profile.ProfileDimens
import profile.ProfileSectionContent
import profile.ProfileSections
import app.shift.ShiftScreenModel as ProfileState
import app.shift.ShortageViewModel as ProfileViewModel
import profile.PromptContent
import app.shift.StreakModel as RentalStreak
import profile.RestrictionText
import app.shift.RewardsModel
import app.shift.ShortageModel
import profile.TextRules
import app.shift.LabeledOption as ThresholdHint
import rental.BalanceContent
import rental.RentalMode
import app.car.CarViewModel as RentalViewModel
import schedule.ScheduleCallbacks
import schedule.ScheduleItem
import schedule.ScheduleState
import app.account.ScheduleViewModel
import settings.SettingsViewModel
import sharing.FileSharing
import app.shift.ShiftActions
import app.shift.ShiftData
import shifts.ShiftItemContent
import shifts.ShiftSections
import java.lang.Runnable as ScheduledTask
import tiles.TilesContent
import tracking.TrackingViewModel
import androidx.compose.runtime.internal.ComposableLambda
import kotlin.math.roundToInt

/** Lambda bodies shared by several screens; [caseId] selects which one runs. */
class CaseLambda(
    @JvmField val captured: Any?,
    @JvmField val caseId: Int,
    @JvmField val extra: Any?,
) : (Any?) -> Any? {

    /**
     * The suppression covers the casts to `MutableState<Any?>` and to function types. The runtime
     * can check these only down to the erased class, so a wrong type argument fails later, where
     * the value is used, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // Each branch casts `captured`, `extra` or `p` to its expected type, so a `caseId` paired
        // with values of other types throws `ClassCastException` at its first cast. Results are
        // `Unit` for side-effect branches, null for the preference edit, and a disposer for the
        // lifecycle branches.
        when (caseId) {
            0 -> {
                (captured as HandlerScheduler).handler.removeCallbacks(extra as ScheduledTask)
                return Unit
            }

            1 -> {
                // The lifecycle branches all follow this shape. The value in `extra` is wrapped in
                // a `LifecycleCallback` with a branch-specific number and added to the lifecycle
                // of the owner in `captured`. It is then returned inside an `EffectDisposer` with
                // the owner and the observer, so the caller holds the object that links them.
                val observer = LifecycleCallback(2, extra as HomeViewModel)
                val owner = captured as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return EffectDisposer(owner, 2, observer)
            }

            2 -> {
                val observer = LifecycleCallback(3, extra as MutableIntState)
                val owner = captured as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return EffectDisposer(owner, 7, observer)
            }

            3 -> {
                // Stores the new email on the login state, then clears the `MutableState` in
                // `extra` to null. The clearing happens on every call, so each edit resets that
                // state.
                val value = p as String
                (captured as LoginState).email = value
                (extra as MutableState<Any?>).value = null
                return Unit
            }

            4 -> {
                (captured as () -> Unit).invoke()
                (extra as () -> Unit).invoke()
                return Unit
            }

            5 -> {
                // Reports focus changes for one autofill node to the platform `AutofillManager`.
                // Losing focus sends `notifyViewExited`; gaining focus sends `notifyViewEntered`
                // with the node's on-screen rectangle.
                val focus = p as FocusState
                val focused = focus.isFocused
                val node = extra as AutofillNode
                val autofill = captured as Autofill?
                val id = node.id
                // When `captured` is null neither notification is sent, so the branch does nothing
                // where no `Autofill` instance exists.
                if (!focused) {
                    if (autofill != null) {
                        val androidAutofill = autofill as AndroidAutofill
                        androidAutofill.autofillManager.notifyViewExited(androidAutofill.view, id)
                    }
                } else {
                    // Entering also needs the node's bounding box; if none has been recorded yet,
                    // the focus gain is dropped without a notification.
                    val bounds = node.boundingBox
                    if (bounds != null && autofill != null) {
                        val androidAutofill = autofill as AndroidAutofill
                        // Float bounds are rounded to whole pixels with halves going up: a left of
                        // 10.5 becomes 11 and a top of 3.49 becomes 3.
                        val rect = Rect(
                            Math.round(bounds.left),
                            Math.round(bounds.top),
                            Math.round(bounds.right),
                            Math.round(bounds.bottom),
                        )
                        androidAutofill.autofillManager.notifyViewEntered(
                            androidAutofill.view,
                            id,
                            rect,
                        )
                    }
                }
                return Unit
            }

            6 -> {
                val observer = LifecycleCallback(4, extra as RentalViewModel)
                val owner = captured as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return EffectDisposer(owner, 8, observer)
            }

            7 -> {
                // Unlocks the mutex on behalf of the owner stored on the waiting continuation in
                // `extra`, because the internal `unlock` takes the owner that holds the lock.
                val element = (extra as MutexImpl.CancellableContinuationWithOwner).owner
                (captured as MutexImpl).unlock(element)
                return Unit
            }

            8 -> {
                // Produces exactly one of three shapes: a single loading row, a single notice row,
                // or one row per shift. Loading takes precedence over a notice, and a notice hides
                // the shifts even when some exist.
                val scope = p as LazyListScope
                val data = captured as ShiftData
                if (data.loading) {
                    scope.item(null, null, ShiftSections.loading)
                } else {
                    val actions = extra as ShiftActions
                    if (data.notice != null) {
                        val content = NoticeContent(data, 15, actions)
                        scope.item(
                            null,
                            null,
                            composableLambdaInstance(2135278178, true, content).unsafeCast(),
                        )
                    } else {
                        val shifts = data.shifts
                        // An empty shift list gets one placeholder row rather than no rows at all.
                        if (shifts.isEmpty()) {
                            scope.item(null, null, ShiftSections.empty)
                        } else {
                            // The key provider, content-type lambda and item content are all built
                            // over the same `shifts` instance that `count` was taken from, so
                            // every index from 0 to `count - 1` resolves in all three.
                            val keySelector = KeySelector(26)
                            val count = shifts.size
                            val key = KeyProvider(keySelector, 28, shifts)
                            val contentType = ItemTypeLambda(5, shifts)
                            val itemContent = ShiftItemContent(shifts, actions, 1)
                            scope.items(
                                count,
                                key,
                                contentType,
                                composableLambdaInstance(-632812321, true, itemContent).unsafeCast(),
                            )
                        }
                    }
                }
                return Unit
            }

            9 -> {
                val observer = LifecycleCallback(5, extra as () -> Unit)
                val owner = captured as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return EffectDisposer(owner, 10, observer)
            }

            10 -> {
                // `LOCATION` opens the system location-source settings screen; every other fix is
                // handed to the callback in `extra`.
                val fix = p as SetupFix
                if (fix == SetupFix.LOCATION) {
                    val context = captured as Context
                    // `runCatching` discards any exception from `startActivity`, for example when
                    // no activity handles the action, so the tap then has no visible effect.
                    runCatching {
                        context.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                    }
                } else {
                    (extra as () -> Unit).invoke()
                }
                return Unit
            }

            11 -> {
                val observer = LifecycleCallback(6, extra as Context)
                val owner = captured as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return EffectDisposer(owner, 11, observer)
            }

            12 -> {
                val observer = LifecycleCallback(7, extra as SettingsViewModel)
                val owner = captured as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return EffectDisposer(owner, 13, observer)
            }

            13 -> {
                val observer = LifecycleCallback(8, extra as HistoryViewModel)
                val owner = captured as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return EffectDisposer(owner, 14, observer)
            }

            14 -> {
                // Writes the string in `extra` under `PreferenceStore.KEY` into the preferences
                // passed in. It then calls the store with that same preferences object and value,
                // and returns null rather than `Unit`.
                val preferences = p as MutablePreferences
                val store = captured as PreferenceStore
                val value = extra as String
                preferences[PreferenceStore.KEY] = value
                store.onValueSaved(preferences, value)
                return null
            }

            15 -> {
                val observer = LifecycleCallback(9, extra as ScheduleViewModel)
                val owner = captured as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return EffectDisposer(owner, 17, observer)
            }

            16 -> {
                // A null index becomes -1, so `getOrNull` returns null, as it also does for any
                // index past the end. In that case `onSelect` is not called. Example: with 3
                // items, p = 5 selects nothing, while p = 1 passes the second item's entry id.
                val item = (captured as ScheduleState).items.getOrNull(
                    p as Int? ?: -1,
                ) as ScheduleItem?
                if (item != null) {
                    (extra as ScheduleCallbacks).onSelect.invoke(item.entry.id)
                }
                return Unit
            }

            17 -> {
                val observer = LifecycleCallback(10, extra as TrackingViewModel)
                val owner = captured as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return EffectDisposer(owner, 18, observer)
            }

            18 -> {
                // Only a false result from `shareArchive` writes the fixed message into the
                // `MutableState` in `extra`. A true result leaves the state untouched, so an
                // earlier message is not cleared here.
                val file = p as File
                if (!FileSharing.shareArchive(captured as Context, file)) {
                    (extra as MutableState<Any?>).value =
                        "На телефоне нет приложения, которому можно передать архив"
                }
                return Unit
            }

            19 -> {
                // Builds the profile screen as keyed rows, in display order. Each key appears at
                // most once per pass, as lazy lists require unique keys. `"booking"` occurs twice,
                // but in two status branches that cannot both run.
                val scope = p as LazyListScope
                @Suppress("UNUSED_VARIABLE")
                val spacing = ProfileDimens.spacing
                val state = captured as ProfileState
                val actions = extra as ProfileActions
                val update = state.update
                // Update, help-error and geo-warning cards are each added only when their value is
                // present, with the header row always between the update and the rest.
                if (update != null) {
                    val content = CardContent(update, 7, actions)
                    item(scope, "update", null, composableLambdaInstance(-921902553, true, content), 2)
                }
                val driver = state.driver
                val header = ProfileSectionContent(state, driver, actions)
                item(scope, "header", null, composableLambdaInstance(-900479853, true, header), 2)
                val help = state.help
                if (help != null) {
                    val helpError = help.error
                    if (helpError != null) {
                        val content = MessageContent(helpError, 15)
                        item(scope, "help-error", null, composableLambdaInstance(1536825322, true, content), 2)
                    }
                }
                val geoWarning = state.geoWarning
                if (geoWarning != null) {
                    val content = CardContent(geoWarning, 8, actions)
                    item(scope, "geo", null, composableLambdaInstance(1967742123, true, content), 2)
                }
                // The stale row needs account data as well as the stale flag, so a stale driver
                // with no loaded account shows nothing here.
                if (driver.stale && driver.account != null) {
                    item(scope, "stale", null, ProfileSections.stale, 2)
                }
                val account = driver.account
                if (account != null) {
                    val currentRental = account.rental
                    if (currentRental != null) {
                        val restriction = currentRental.restriction()
                        if (restriction != null) {
                            val endings = TextRules.sentenceEndings
                            // Splits the restriction at the first `". "` into a title and optional
                            // details. `"Car paused. Pay debt"` gives the title `"Car paused"` and
                            // the details `"Pay debt."`. `"Car paused."` has no separator, so it
                            // becomes the title `"Car paused"` with null details.
                            val text = restriction.text.trim()
                            val separator = text.indexOf(". ")
                            val restrictionText: RestrictionText
                            if (separator < 0) {
                                restrictionText = RestrictionText(text.removeSuffix("."), null)
                            } else {
                                val rest = text.substring(separator + 2).trim()
                                val title = text.substring(0, separator)
                                // Details get a trailing period unless they already end a sentence.
                                val details = if (rest.length <= 0) {
                                    null
                                } else if (endings.any { rest.endsWith(it) }) {
                                    rest
                                } else {
                                    rest + "."
                                }
                                restrictionText = RestrictionText(title, details)
                            }
                            val content = CardContent(restrictionText, 2, actions)
                            item(
                                scope,
                                "restriction",
                                null,
                                composableLambdaInstance(-693172190, true, content),
                                2,
                            )
                        }
                    }
                }
                val rulesDate = driver.rulesDate
                if (rulesDate != null) {
                    val content = CardContent(rulesDate, 3, actions)
                    item(scope, "rules", null, composableLambdaInstance(-464150929, true, content), 2)
                }
                val online = driver.online
                val booking = driver.booking
                val data = driver.account
                val status: DriverStatus
                // A load error with no account gives `FAILED`; otherwise the status starts at
                // `LOADING` and stays there until account data exists. With data, any online
                // status other than `OFFLINE` gives `ONLINE`. Failing that, a driver with a
                // current rental, a last rental or a rental history becomes `NEWCOMER` (`CHOOSE`
                // mode, no active rental), `BOOKING` (`BOOKING` mode, a booking, no rental) or
                // else `OFFLINE`. A driver with none of these stays `LOADING`.
                if (data == null && driver.loadError != null) {
                    status = DriverStatus.FAILED
                } else {
                    var current = DriverStatus.LOADING
                    if (data != null) {
                        val onlineStatus = online?.status
                        if (onlineStatus != null && onlineStatus != OnlineStatus.OFFLINE) {
                            current = DriverStatus.ONLINE
                        } else {
                            val rental = data.rental
                            if (rental != null || driver.lastRental != null || driver.rentedBefore) {
                                current = if (driver.rentalMode() == RentalMode.CHOOSE && rental == null) {
                                    DriverStatus.NEWCOMER
                                } else if (driver.rentalMode() == RentalMode.BOOKING &&
                                    booking != null && rental == null
                                ) {
                                    DriverStatus.BOOKING
                                } else {
                                    DriverStatus.OFFLINE
                                }
                            }
                        }
                    }
                    status = current
                }
                // Branches on the enum's position, so cases 0 to 5 follow the declaration order of
                // `DriverStatus`. Reordering that enum would send statuses to different cards.
                when (status.ordinal) {
                    0 -> item(scope, "skeleton", null, ProfileSections.skeleton, 2)

                    1 -> {
                        val content = ErrorContent(state, actions, 0)
                        item(scope, "error", null, composableLambdaInstance(106370203, true, content), 2)
                    }

                    // The online cards need both online data and an account; if either is missing,
                    // this status adds no rows.
                    2 -> if (online != null && data != null) {
                        val onlineContent = CardContent(online, 5, data)
                        item(scope, "online", null, composableLambdaInstance(871048099, true, onlineContent), 2)
                        val rental = data.rental
                        // A shortage is computed only when the rental has no prepayment. A
                        // negative balance takes priority and shows the rounded debt. Otherwise,
                        // an active rental whose rounded shortfall is above zero shows the missing
                        // amount. Its label uses the rental's start title, or the generic text
                        // when that title is null.
                        val shortage = if (rental?.prepayment() == null) {
                            val amount = data.balance.amount
                            if (BalanceMath.isNegative(amount)) {
                                val debt = BalanceMath.roundAmount(Math.abs(amount))
                                ShortageModel(
                                    true,
                                    "Минус на балансе " + Units.formatMoney(debt, false),
                                    "закрыть минус",
                                    debt,
                                )
                            } else if (rental != null) {
                                val missing = BalanceMath.roundAmount(BalanceMath.shortfall(rental, amount))
                                if (missing > 0L) {
                                    val rentalTitle = Formats.rentalTitle(rental.start)
                                    val target =
                                        if (rentalTitle == null) "на ближайшую аренду" else "на аренду $rentalTitle"
                                    ShortageModel(
                                        false,
                                        "Не хватает " + Units.formatMoney(missing, false),
                                        target,
                                        missing,
                                    )
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        if (shortage != null) {
                            val shortageContent = CardContent(shortage, 6, actions)
                            item(
                                scope,
                                "shortage",
                                null,
                                composableLambdaInstance(-909019902, true, shortageContent),
                                2,
                            )
                        }
                        // The order row is always added, under one of two keys. Switching between
                        // a live order and the waiting placeholder therefore replaces the row
                        // instead of reusing it.
                        val order = online.order
                        val orderContent: ComposableLambda
                        val key: String
                        if (order != null) {
                            val card = OrderCardContent(5, order)
                            orderContent = composableLambdaInstance(-989690840, true, card)
                            key = "order"
                        } else {
                            orderContent = ProfileSections.waiting
                            key = "waiting"
                        }
                        item(scope, key, null, orderContent, 2)
                        // Tiles are added when at least one of statistics, notice or earnings is
                        // present.
                        if (online.statistics != null || online.notice != null || online.earnings != null) {
                            val tiles = TilesContent(online, driver, actions, 1)
                            item(scope, "tiles", null, composableLambdaInstance(1689644817, true, tiles), 2)
                        }
                    }

                    3 -> {
                        val content = PromptContent(actions, 0)
                        item(scope, "newcomer", null, composableLambdaInstance(-680792610, true, content), 2)
                        // A missing account counts as a zero balance, and a balance of exactly 0.0
                        // skips the balance row.
                        val balance = data?.balance?.amount ?: 0.0
                        if (balance != 0.0) {
                            val balanceContent = BalanceContent(balance, 2)
                            item(
                                scope,
                                "newcomer-balance",
                                null,
                                composableLambdaInstance(-2144517853, true, balanceContent),
                                2,
                            )
                        }
                    }

                    // Booking status adds its card only when a booking object exists; otherwise
                    // this status adds nothing.
                    4 -> if (booking != null) {
                        val content = BookingContent(booking, state, actions, 0)
                        item(scope, "booking", null, composableLambdaInstance(-111061406, true, content), 2)
                    }

                    5 -> if (data != null) {
                        val money = CardContent(data, 4, actions)
                        item(scope, "money", null, composableLambdaInstance(1944663713, true, money), 2)
                        // After the money card, rental mode ordinal 0 adds nothing, 1 adds the
                        // no-car prompt, and 2 adds the booking card when a booking exists; any
                        // other ordinal throws.
                        when (driver.rentalMode().ordinal) {
                            0 -> {}

                            1 -> {
                                val content = PromptContent(actions, 1)
                                item(scope, "no-car", null, composableLambdaInstance(-1168231271, true, content), 2)
                            }

                            2 -> if (booking != null) {
                                val content = BookingContent(booking, state, actions, 1)
                                item(scope, "booking", null, composableLambdaInstance(1184262572, true, content), 2)
                            }

                            else -> throw NoWhenBranchMatchedException()
                        }
                        val loyalty = data.loyalty
                        // The savings month defaults to `state.now`. Any savings date replaces it,
                        // even when the saved amount is not positive and no savings title will be
                        // shown.
                        var date = state.now
                        val rental = data.rental
                        // Rewards exist only with an active rental; without one, the rewards row
                        // is skipped entirely.
                        val rewards = if (rental == null) {
                            null
                        } else {
                            val savings = driver.savings
                            val saved = if (savings != null) {
                                val amount = savings.amount
                                if (amount > 0.0) amount else null
                            } else {
                                null
                            }
                            if (savings != null) {
                                val savedAt = savings.date
                                if (savedAt != null) {
                                    date = savedAt
                                }
                            }
                            // `monthValue` runs 1 to 12 in `Units.zone` and indexes `monthNames`
                            // at month − 1, so month 3 picks `names[2]`. An index outside the list
                            // yields an empty name instead of throwing.
                            val month = date.atZone(Units.zone).monthValue
                            val savedTitle = if (saved != null) {
                                val index = month - 1
                                val monthName = if (index >= 0) {
                                    val names = Formats.monthNames
                                    if (index < names.size) names[index] else ""
                                } else {
                                    ""
                                }
                                "Сэкономили в " + monthName
                            } else {
                                null
                            }
                            val dailyDiscount = rental.dailyDiscount ?: 0.0
                            val percent = loyalty.discountPercent
                            val percentText = if (percent > 0.0) "${percent.roundToInt()}%" else null
                            val weekly = loyalty.weeklyOnline
                            val thresholds = loyalty.thresholds
                            // The hint points at the next unmet threshold. With `first` = 20 and
                            // `second` = 40, a weekly total of 12 leaves 8 toward the first
                            // discount. A total of 25 leaves 15 toward the second, and 40 or more
                            // gives `MaxThreshold`.
                            val hint: ThresholdHint? = if (thresholds == null) {
                                null
                            } else {
                                val first = thresholds.first
                                if (weekly < first) {
                                    NextThreshold(Formats.formatRemaining(first - weekly), thresholds.firstDiscount())
                                } else {
                                    val second = thresholds.second
                                    if (weekly < second) {
                                        NextThreshold(
                                            Formats.formatRemaining(second - weekly),
                                            thresholds.secondDiscount(),
                                        )
                                    } else {
                                        MaxThreshold
                                    }
                                }
                            }
                            // Progress is null when `second` is zero or negative, which also keeps
                            // the divisions below from using a zero divisor.
                            val progress = if (thresholds != null && !(thresholds.second <= 0.0)) {
                                val current = loyalty.weeklyOnline
                                // Weekly time is clamped to 0 through `second` before dividing, so
                                // `fraction` stays within 0 to 1. With `first` = 20 and `second` =
                                // 40, a total of 50 gives a fraction of 1.0 and a `firstMark` of
                                // 0.5, while 12 gives 0.3.
                                val clamped = current.coerceIn(0.0, thresholds.second)
                                val max = thresholds.second
                                val fraction = (clamped / max).toFloat()
                                val firstLevel = thresholds.first
                                val firstMark = (firstLevel / max).toFloat().coerceIn(0.0f, 1.0f)
                                val level = loyalty.level
                                // Each mark counts as reached either by the stored loyalty level
                                // or by this week's time, so a level of 2 marks both thresholds
                                // even at zero hours.
                                val firstReached = level >= 1 || current >= firstLevel
                                val secondReached = level >= 2 || current >= max
                                val firstLabel = thresholds.firstDiscount()
                                val secondLabel = thresholds.secondDiscount()
                                // The last argument is the fraction only when some time has been
                                // logged; at zero or below it is null rather than 0.
                                LoyaltyProgress(
                                    fraction,
                                    firstMark,
                                    firstReached,
                                    secondReached,
                                    firstLabel,
                                    secondLabel,
                                    if (current > 0.0) fraction else null,
                                )
                            } else {
                                null
                            }
                            // The weekly-hours fact always comes first. The two threshold facts
                            // follow only when thresholds exist, and the daily-discount fact only
                            // when that discount is positive.
                            val facts = buildList {
                                add(Fact("На линии за неделю", Units.formatHours(weekly), FactStyle.MONO))
                                if (thresholds != null) {
                                    add(
                                        Fact(
                                            Units.formatHours(thresholds.first) + " в неделю",
                                            "скидка " + thresholds.firstDiscount(),
                                        ),
                                    )
                                    add(
                                        Fact(
                                            Units.formatHours(thresholds.second) + " в неделю",
                                            "скидка " + thresholds.secondDiscount(),
                                        ),
                                    )
                                }
                                if (dailyDiscount > 0.0) {
                                    add(
                                        Fact(
                                            "Сейчас аренда дешевле на",
                                            Units.formatMoney(dailyDiscount, false) + " в день",
                                            FactStyle.MONO_POSITIVE,
                                        ),
                                    )
                                }
                            }
                            val loyaltyModel = LoyaltyModel(percentText, hint, progress, facts)
                            // A streak is built only when it is not hidden and at least one day
                            // counts; a cost of zero or less is passed as null.
                            val streak = if (!rental.streakHidden && rental.streakDays > 0) {
                                val cost = rental.cost
                                RentalStreak(
                                    rental.streakLabel,
                                    rental.streakDays,
                                    rental.streakProgress,
                                    rental.streakTarget,
                                    if (cost > 0.0) cost else null,
                                )
                            } else {
                                null
                            }
                            RewardsModel(savedTitle, saved, loyaltyModel, streak)
                        }
                        if (rewards != null) {
                            val rewardsContent = RewardsContent(rewards, state, actions, 28)
                            item(scope, "rewards", null, composableLambdaInstance(1595085388, true, rewardsContent), 2)
                        }
                        // The links section is always the last row for this status, following the
                        // money, mode and rewards rows.
                        val links = ProfileSectionContent(driver, state, actions)
                        item(scope, "links", null, composableLambdaInstance(-317799528, true, links), 2)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            20 -> {
                val observer = LifecycleCallback(11, extra as ProfileViewModel)
                val owner = captured as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return EffectDisposer(owner, 23, observer)
            }

            21 -> {
                val semantics = p as SemanticsPropertyReceiver
                // Reads the current `Choice` from the `MutableState` in `extra` when semantics are
                // computed. The description is the label in `captured`, a colon and the choice
                // title, for example `"Payment: Card"`.
                val choice = (extra as MutableState<Any?>).value as Choice
                val title = choice.title()
                semantics.contentDescription = (captured as String) + ": " + title
                return Unit
            }

            else -> {
                // Every `caseId` not matched above lands here, including negative values and
                // anything above 21.
                val observer = LifecycleCallback(12, extra as OrdersViewModel)
                val owner = captured as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                return EffectDisposer(owner, 24, observer)
            }
        }
    }
}
