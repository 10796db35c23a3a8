/*
 * Packs many unrelated one-argument callbacks into one Function1. The arity value picks the
 * branch, and captured is the single value that branch closes over, cast to whatever type the
 * branch expects. The branches cover Compose graphics-layer, drawing, layout and semantics
 * callbacks, compare-and-set updates of UI state, a DataStore preference cleanup, phone-number
 * input filtering and self-reference-aware toString helpers. Each arity must come paired with a p1
 * and a captured of the matching types, or the casts throw ClassCastException. Branches that end
 * in an assignment or a call return Unit, branch 13 returns null, and the rest return the value
 * they compute.
 */
package app.regex

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.agreement.CardConsentUiState
import app.auth.AuthFlowState as ForgotPasswordState
import app.booking.DocumentComposables
import app.booking.OnboardingUiState
import app.booking.OnboardingViewModel
import app.catalog.calculateMaxAmount
import app.consent2.LegalDocumentsUiState
import app.consent2.LegalDocumentsViewModel
import app.consent2.OpenedPdf
import app.consent2.PdnConsentUiState
import app.consent2.PepAgreementUiState
import app.driver.model.CatalogModel
import app.driver.model.LegalArchiveDoc
import app.driver.model.LegalEdition
import app.ui.focus.FocusHelper
import app.functions.SeedFunction
import app.layout.BoundsHolder
import app.payout.AgencyEditionUiState
import app.shift.FirstClientState
import app.shift.OneTimeWorkerState
import app.shift.StreakModel
import app.shift.drawTrack
import app.storage.JournalWriter
import app.ui.cards.CardColors
import app.ui.cards.CardTones
import app.usage.DailyVisitTracker
import java.io.File
import kotlinx.serialization.descriptors.SerialDescriptor
import java.io.IOException

/** Тела нескольких лямбд: ветка выбирается по номеру arity, captured — захваченное значение. */
class MultiLambda(@JvmField val arity: Int, @JvmField val captured: Any?) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // This is the shared fallback label for branches 9 and 10, shown while their consent can't
        // be submitted yet.
        val activeWaitText = "Получить код. Сначала дочитайте текст до конца и отметьте согласие"

        return when (arity) {
            // Returns whatever the captured SeedFunction's get yields for the Int argument.
            0 -> {
                val amount = p1 as Int
                (captured as SeedFunction).get(amount)
            }
            // Scales both axes by the animatable's current value, which must be numeric, with the
            // pivot at the left edge and vertical middle, so the layer grows rightward from its
            // start.
            1 -> {
                val quad = p1 as GraphicsLayerScope
                val spring = captured as Animatable<*, *>
                quad.scaleX = (spring.value as Number).toFloat()
                quad.scaleY = (spring.value as Number).toFloat()
                quad.transformOrigin = TransformOrigin(0f, 0.5f)
            }
            2 -> {
                val newVal = p1 as String
                // Keeps only the characters for which isDigit is true, dropping spaces, brackets,
                // dashes and plus signs.
                val digitsOnly = buildString {
                    for (char in newVal) {
                        if (char.isDigit()) {
                            append(char)
                        }
                    }
                }
                val d = digitsOnly.length
                // One leading 7 or 8 is dropped only when more than ten digits remain. For
                // example, "+7 912 345-67-89" gives the digits 79123456789, which become
                // 9123456789, while a ten-digit entry that starts with 8 is kept whole.
                val withCountryCode = if (d > 10 && (digitsOnly.startsWith("7") || digitsOnly.startsWith("8"))) {
                    digitsOnly.substring(1)
                } else {
                    digitsOnly
                }
                // Longer input is cut to ten digits rather than rejected, so the callback receives
                // at most ten digits, possibly an empty string.
                val nineDigits = withCountryCode.take(10)
                (captured as (String) -> Unit).invoke(nineDigits)
            }
            // The typed text goes straight into the state's email property with no trimming or
            // validation.
            3 -> {
                val s = p1 as String
                (captured as ForgotPasswordState).email = s
            }
            4 -> {
                // Stores the element's bounds in root coordinates in the holder, replacing any
                // earlier value.
                val coordinates = p1 as LayoutCoordinates
                (captured as BoundsHolder).bounds = coordinates.boundsInRoot()
            }
            5 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                // Gives the SMS-code button one of two fixed labels, chosen by isSignable on the
                // card-consent state.
                semantics.contentDescription =
                    if ((captured as CardConsentUiState).isSignable) {
                        "Получить код из SMS для подписания согласия на списание с карты"
                    } else {
                        "Получить код. Сначала дочитайте текст до конца и поставьте обе отметки"
                    }
            }
            6 -> {
                val i = p1 as Int
                val descriptor = captured as SerialDescriptor
                // Formats element i as "name: serialName". For example, an element id of type Int
                // gives "id: kotlin.Int". An index outside the descriptor's elements throws.
                descriptor.getElementName(i) + ": " + descriptor.getElementDescriptor(i).serialName
            }
            7 -> {
                val file = p1 as File
                val state = captured as LegalDocumentsViewModel

                // Reads the current state, copies it with only pdf replaced by the given file and
                // a fixed title, and retries until compareAndSet succeeds. Because of the retry,
                // fields changed concurrently by another writer are kept, not overwritten.
                while (true) {
                    var v = state.state
                    var selection = v.value
                    var remembered = selection as LegalDocumentsUiState
                    val title = "Соглашение об ЭДО и ПЭП"

                    if (v.compareAndSet(
                            remembered,
                            remembered.copy(
                                pdf = OpenedPdf(
                                    file = file,
                                    title = title,
                                ),
                            ),
                        )
                    ) {
                        break
                    }
                }
            }
            8 -> {
                val i = p1 as Int
                val editions = captured as LegalArchiveDoc
                // Builds a key as docType, a dash and the version of edition i. For example,
                // docType "offer" with version "3" gives "offer-3".
                editions.docType + "-" + (editions.editions[i] as LegalEdition).version
            }
            9 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                // The label depends only on isSignable of the personal-data consent state.
                semantics.contentDescription =
                    if ((captured as PdnConsentUiState).isSignable) {
                        "Получить код из SMS для подписания согласия"
                    } else {
                        activeWaitText
                    }
            }
            10 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                // The label depends on canSubmit of the agreement state and falls back to the
                // shared text.
                semantics.contentDescription =
                    if ((captured as PepAgreementUiState).canSubmit) {
                        "Получить код из SMS для принятия Соглашения"
                    } else {
                        activeWaitText
                    }
            }
            // Ignores its argument and returns Unit.
            11 -> Unit
            12 -> {
                val i = p1 as Int
                val q = captured as SerialDescriptor
                // This is the same name-and-serialName formatting as branch 6, applied to the
                // captured descriptor.
                q.getElementName(i) + ": " + q.getElementDescriptor(i).serialName
            }
            13 -> {
                val holder = p1 as MutablePreferences
                val clock = captured as DailyVisitTracker
                var activeCount = 0L

                // Only Set-valued preferences are examined, and entries of any other type are left
                // untouched. For example, if three set keys exist and two of them contain today's
                // day key, those two shrink to just today, the third is removed, and COUNT_KEY
                // becomes 2.
                for (entry in holder.asMap().entries) {
                    val shown = entry.value
                    if (shown !is Set<*>) {
                        continue
                    }
                    val targetKey = entry.key as Preferences.Key<Set<String>>
                    val libraries = shown as Set<*>
                    val today = clock.dayKey(System.currentTimeMillis())

                    if (today in libraries) {
                        activeCount += 1

                        // Earlier days are dropped, leaving an immutable one-element set holding
                        // today's key.
                        holder[targetKey] = java.util.Set.of(today)
                    } else {
                        // A set that lacks today's key is deleted entirely, not emptied.
                        holder.remove(targetKey)
                    }
                }

                val targetKey = DailyVisitTracker.COUNT_KEY

                // A zero count deletes COUNT_KEY rather than storing 0, so an absent key means no
                // set held today.
                if (activeCount == 0L) {
                    holder.remove(targetKey)
                } else {
                    holder[targetKey] = activeCount
                }

                // The edit works on holder in place, so this branch returns null.
                null
            }
            14 -> {
                val i = p1 as Int
                ((captured as ArrayList<*>).getOrNull(i) as CatalogModel?)
                    ?.key
                    ?: "feed-page-$i"
            }
            15 -> {
                val heightPx = (p1 as IntSize).height
                val items = heightPx
                val width = DocumentComposables.itemSize
                (captured as MutableIntState).intValue = items
            }
            16 -> {
                val order = p1 as CatalogModel
                // Returns calculateMaxAmount for this order under the onboarding state's loyalty
                // tiers.
                calculateMaxAmount(order, (captured as OnboardingUiState).loyaltyTiers)
            }
            17 -> {
                val message = p1 as String?
                val nextState = captured as OnboardingViewModel

                while (true) {
                    var s = nextState.stateFlow
                    var thread = s.value
                    var updated = thread as OnboardingUiState
                    val keepErrorMessage = "Слишком много запросов подряд. Проверим подтверждение ещё раз через несколько секунд."
                    // A non-null message always replaces errorMessage. A null one clears only the
                    // exact rate-limit text, so any other error stays, and the state is written
                    // back unchanged.
                    val copied = if (message != null) {
                        updated.copy(errorMessage = message)
                    } else {
                        val hasKeepError = updated.errorMessage == keepErrorMessage
                        if (hasKeepError) {
                            updated.copy(errorMessage = null)
                        } else {
                            updated
                        }
                    }

                    // If another writer changed the state since the read, the loop rereads and
                    // recomputes; on success it returns Unit from invoke directly.
                    if (s.compareAndSet(thread, copied)) {
                        return Unit
                    }
                }
            }
            18 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                // The label depends on canSubmit of the agency edition state.
                semantics.contentDescription =
                    if ((captured as AgencyEditionUiState).canSubmit) {
                        "Получить код из SMS для принятия редакции"
                    } else {
                        "Получить код. Сначала дочитайте текст до конца"
                    }
            }
            19 -> {
                val offset = p1 as Offset
                // The tap offset doesn't affect the result; each call requests focus on the
                // captured helper.
                FocusHelper.requestFocus(captured as FocusHelper)
            }
            20 -> {
                val exception = p1 as IOException
                val writer = captured as JournalWriter

                // Only the flag is set; the exception itself is not stored or rethrown.
                writer.hasErrors = true
            }
            21 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                val localState = captured as FirstClientState
                val suffix = if (localState.done) {
                    " — готово"
                } else {
                    " — впереди"
                }

                // The announcement is the step title followed by a "done" or "ahead" suffix,
                // chosen by the done flag.
                semantics.contentDescription = localState.title + suffix
            }
            22 -> {
                val draw = p1 as DrawScope
                val thickness = 7.dp
                val strokeWidth = with(draw) { thickness.toPx() }
                val thumbSize = with(draw) { 8.dp.toPx() }
                // Half the 8 dp bar height serves as the corner radius, which gives fully rounded
                // ends. strokeWidth plus this half gives the bar's centre line, where the stops
                // and the runner sit.
                val base = thumbSize / 2f
                val cornerRadius = CornerRadius(base, base)

                // The full-width background bar starts 7 dp below the top and is 8 dp tall.
                draw.drawRoundRect(
                    color = CardColors.Green,
                    topLeft = Offset(0.0f, strokeWidth),
                    size = Size(draw.size.width, thumbSize),
                    cornerRadius = cornerRadius,
                )

                val state = captured as OneTimeWorkerState

                // The overlay is drawn only for a positive fill, which is a fraction of the width.
                // For example, fill 0.4 on a 300 px canvas gives a 120 px gradient bar that ends
                // in the focus colour.
                if (state.fill > 0.0f) {
                    val fillWidth = draw.size.width * state.fill

                    draw.drawRoundRect(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                CardTones.ScrimColor,
                                CardTones.FocusColor,
                            ),
                            start = Offset(0.0f, 0.0f),
                            end = Offset(fillWidth, 0.0f),
                        ),
                        topLeft = Offset(0.0f, strokeWidth),
                        size = Size(fillWidth, thumbSize),
                        cornerRadius = cornerRadius,
                    )
                }

                val thumbTop = strokeWidth + base
                val track = with(draw) { 9.dp.toPx() }

                // The first stop is placed at firstStop times the width. The second is placed 9 dp
                // in from the right edge. Each is drawn reached or not by its own flag.
                drawTrack(
                    draw,
                    Offset(draw.size.width * state.firstStop, thumbTop),
                    state.firstReached,
                )
                drawTrack(draw, Offset(draw.size.width - track, thumbTop), state.secondReached)

                val runner = state.runner

                // With no runner, nothing more is drawn. Otherwise the runner is a fraction of the
                // width, drawn as a translucent halo of radius 11 dp under a white dot of radius 7
                // dp.
                if (runner != null) {
                    val thumbX = draw.size.width * runner
                    val center = Offset(thumbX, thumbTop)

                    draw.drawCircle(
                        CardTones.FocusColor.copy(alpha = 0.25f),
                        with(draw) { 11.dp.toPx() },
                        center,
                    )
                    draw.drawCircle(CardColors.White, with(draw) { thickness.toPx() }, center)
                }
                Unit
            }
            23 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                val streak = captured as StreakModel
                val c1 = streak.isFreeDay
                val paidDays = streak.paidDays
                // On a free day the label counts all paid days; otherwise day is clamped to
                // 0..paidDays. For example, day 5 with 3 paid days reads "3 of 3", and day -1
                // reads "0 of 3".
                val paidToday = if (c1) paidDays else streak.day.coerceIn(0, paidDays)
                val days = paidDays

                semantics.contentDescription = "Оплачено $paidToday из $days дней"
            }
            24 -> {
                // The collection's own element formatter prints the collection itself as "(this
                // Collection)" instead of recursing into it.
                if (p1 === captured as AbstractCollection<*>) "(this Collection)" else p1.toString()
            }
            else -> {
                // Any arity not listed above lands here. It formats a map entry as key=value and
                // prints "(this Map)" wherever the key or the value is the map itself.
                val entry = p1 as Map.Entry<*, *>
                val map = captured as AbstractMap<*, *>
                val key = if (entry.key === map) "(this Map)" else entry.key.toString()
                val value = if (entry.value !== map) entry.value.toString() else "(this Map)"
                key + '=' + value
            }
        }
    }
}
