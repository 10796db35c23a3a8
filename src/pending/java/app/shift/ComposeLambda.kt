/*
 * Runs one of nine content bodies picked by caseIndex, each casting the single captured value to
 * the type that body expects. The second argument is always cast to z0.o_2, and the third is read
 * as an Int that decides whether content is emitted in every body except case 3. Only case 7 uses
 * the first argument, as a two-argument function it calls last. Several bodies build a row or
 * column node through the same sequence of composer calls and then emit text through M2_2.b. Every
 * path returns Unit, and a captured value of the wrong type fails with a ClassCastException.
 */
package app.shift

import actions.ActionCard
import android.content.Context
import app.driver.model.DisplayFormats
import app.driver.model.OrderPrice
import app.driver.model.PriceEstimate
import app.driver.model.ShiftOrder
import app.payment.ui.TopUpUiState
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.CardTones
import app.payout.ui.PermissionAction
import orders.ShiftOrderCard
import v0.M2_2

/** Compose content lambdas of the shift screens; [caseIndex] selects which one runs. */
class ComposeLambda(
    @JvmField val caseIndex: Int,
    @JvmField val captured: Any?,
) : (Any?, Any?, Any?) -> Any {
    override fun invoke(
        scopeArg: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        val scope = scopeArg
        val composer = composerArg as z0.o_2
        val changed = (changedArg as Number).toInt()
        // Base value passed to every modifier built below, so each padded or sized modifier starts
        // from the same chain.
        val modifier = L0.n_2.a
        when (caseIndex) {
            0 -> {
                // Content is emitted unless bit 4 of changed is set, bit 0 is clear and
                // composer.y() returns true. For example, changed = 16 gives 16 and 0x11 = 16 and
                // can take the L() path, while 17 gives 17 and always emits.
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    val timelineModel = captured as BookingCardModel
                    // One StepChip per step in list order; an empty steps list emits nothing
                    // inside this body.
                    for (step in timelineModel.steps) {
                        StepChip(step, composer, 0)
                    }
                }
                return Unit
            }

            1 -> {
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    // Row with 8dp spacing, vertically centred
                    val verticalAlignment = L0.b_2.l
                    val arrangement = d0.j.g(8f)
                    val measurePolicy = d0.k0_2.b(arrangement, verticalAlignment, composer, 54)
                    // keyHash and localMap are read before V() is called, so the later comparison
                    // uses the composer's values from before this node began.
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val rowModifier = L0.a_2.d(modifier, composer)
                    val constructor = k1.j.b
                    composer.V()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.e0()
                    }
                    z0.d_2.V(k1.j.f, measurePolicy, composer)
                    z0.d_2.V(k1.j.e, localMap, composer)
                    val setKeyHash = k1.j.g
                    // The key hash is written only when composer.O is true or the value returned
                    // by H() differs from keyHash; otherwise the stored value is left untouched.
                    if (composer.O || composer.H() != keyHash) {
                        A.t_2.t(keyHash, composer, keyHash, setKeyHash)
                    }
                    z0.d_2.V(k1.j.d, rowModifier, composer)
                    val zone = DisplayFormats.zone
                    val estimate = captured as PriceEstimate
                    // The amount goes through K6.a_2.K0 before formatPrice with false, and the
                    // fixed prefix string is prepended to the result.
                    val text = "\u2248 " + DisplayFormats.formatPrice(K6.a_2.K0(estimate.amount), false)
                    val typography = AppFonts.numeric(20, y1.z_2.h)
                    M2_2.b(text, null, CardColors.estimateText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography,
                            composer, 384, 0, 65530)
                    val locale = EstimateLabels.locale
                    val basisText: String
                    // When hasEnoughTrips is false, a fixed text is used and similarTrips is never
                    // read.
                    if (!estimate.hasEnoughTrips) {
                        basisText = "\u043e\u0446\u0435\u043d\u043a\u0430 \u043f\u0440\u0438\u0431\u043b\u0438\u0437\u0438\u0442\u0435\u043b\u044c\u043d\u0430\u044f \u2014 \u043f\u043e\u0445\u043e\u0436\u0438\u0445 \u043f\u043e\u0435\u0437\u0434\u043e\u043a \u043c\u0430\u043b\u043e"
                    } else {
                        val trips = estimate.similarTrips
                        // singular form for 1, 21, 31... but not 11
                        basisText = if (trips <= 0) {
                            "\u043e\u0446\u0435\u043d\u043a\u0430 \u043f\u043e \u043f\u043e\u0445\u043e\u0436\u0438\u043c \u043f\u043e\u0435\u0437\u0434\u043a\u0430\u043c"
                        } else if (trips % 10 == 1 && trips % 100 != 11) {
                            "\u043e\u0446\u0435\u043d\u043a\u0430 \u043f\u043e " + trips +
                                " \u043f\u043e\u0445\u043e\u0436\u0435\u0439 \u043f\u043e\u0435\u0437\u0434\u043a\u0435"
                        } else {
                            "\u043e\u0446\u0435\u043d\u043a\u0430 \u043f\u043e " + trips +
                                " \u043f\u043e\u0445\u043e\u0436\u0438\u043c \u043f\u043e\u0435\u0437\u0434\u043a\u0430\u043c"
                        }
                    }
                    val hintStyle = AppFonts.text(12, y1.z_2.f)
                    val hintColor = CardTones.secondaryText
                    M2_2.b(basisText, androidx.compose.foundation.layout.a_2.m(modifier, 0f, 0f, 0f, 2f, 7), hintColor, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 432, 0, 65528)
                    // Ends this branch with q(true), matching the V() call above; the row's text
                    // children are emitted between the two calls.
                    composer.q(true)
                }
                return Unit
            }

            2 -> {
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    // Row with 8dp spacing
                    val verticalAlignment = L0.b_2.k
                    val measurePolicy = d0.k0_2.b(d0.j.g(8f), verticalAlignment, composer, 54)
                    val keyHash = composer.P
                    val localMap = composer.n()
                    val rowModifier = L0.a_2.d(modifier, composer)
                    val constructor = k1.j.b
                    composer.V()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.e0()
                    }
                    z0.d_2.V(k1.j.f, measurePolicy, composer)
                    z0.d_2.V(k1.j.e, localMap, composer)
                    val setKeyHash = k1.j.g
                    if (composer.O || composer.H() != keyHash) {
                        A.t_2.t(keyHash, composer, keyHash, setKeyHash)
                    }
                    z0.d_2.V(k1.j.d, rowModifier, composer)
                    val zone = DisplayFormats.zone
                    val quote = captured as OrderPrice
                    val text = DisplayFormats.formatPrice(quote.price, false)
                    val weight = y1.z_2.h
                    val typography = AppFonts.numeric(20, weight)
                    M2_2.b(text, null, CardColors.priceText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography,
                            composer, 384, 0, 65530)
                    // The badge is emitted only when surgeText returns non-null, styled at size 12
                    // with the same weight as the price.
                    val surge = quote.surgeText()
                    composer.R(-732124742)
                    if (surge != null) {
                        val surgeStyle = AppFonts.numeric(12, weight)
                        val surgeColor = CardColors.surgeText
                        M2_2.b(surge,
                                androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.a_2.b(W4.b_2.F(modifier,
                                k0.e.a(11f)), CardColors.surgeBackground, S0.O_2.a), 7f, 3f), surgeColor, 0L, null, null, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, surgeStyle, composer, 384, 0, 65528)
                    }
                    // q(false) matches the R(-732124742) call above and is reached whether or not
                    // the badge was emitted; q(true) then matches the V() that opened the row.
                    composer.q(false)
                    composer.q(true)
                    // surgeText is called a second time for the caption. A non-null result is
                    // appended to the longer fixed text; on null, only the shorter fixed text is
                    // shown.
                    val surgeAgain = quote.surgeText()
                    val caption = if (surgeAgain != null) {
                        "\u0446\u0435\u043d\u0430 \u042f\u043d\u0434\u0435\u043a\u0441\u0430 \u043f\u043e \u0437\u0430\u043a\u0430\u0437\u0443 \u00b7 \u043a\u043e\u044d\u0444\u0444\u0438\u0446\u0438\u0435\u043d\u0442 \u0441\u043f\u0440\u043e\u0441\u0430 " + surgeAgain
                    } else {
                        "\u0446\u0435\u043d\u0430 \u042f\u043d\u0434\u0435\u043a\u0441\u0430 \u043f\u043e \u0437\u0430\u043a\u0430\u0437\u0443"
                    }
                    val captionStyle = AppFonts.text(12, y1.z_2.f)
                    M2_2.b(caption, null, CardTones.secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, captionStyle,
                            composer, 384, 0, 65530)
                }
                return Unit
            }

            // This case has no changed-flag check, so it always builds the column and calls the
            // captured content.
            3 -> {
                // full-width Column hosting the captured content
                val columnModifier = androidx.compose.foundation.layout.c_2.c(modifier, 1f)
                val measurePolicy = d0.v_2.a(d0.j.c, L0.b_2.m, composer, 0)
                val keyHash = composer.P
                val localMap = composer.n()
                val nodeModifier = L0.a_2.d(columnModifier, composer)
                val constructor = k1.j.b
                composer.V()
                if (composer.O) {
                    composer.m(constructor)
                } else {
                    composer.e0()
                }
                z0.d_2.V(k1.j.f, measurePolicy, composer)
                z0.d_2.V(k1.j.e, localMap, composer)
                val setKeyHash = k1.j.g
                if (composer.O || composer.H() != keyHash) {
                    A.t_2.t(keyHash, composer, keyHash, setKeyHash)
                }
                z0.d_2.V(k1.j.d, nodeModifier, composer)
                (captured as H0.b_2).a(d0.y.a, composer, 6)
                // Called after the captured content's a(d0.y.a, composer, 6) call, which matches
                // the V() above so the content is placed inside the column.
                composer.q(true)
                return Unit
            }

            4 -> {
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    // The facts are rendered first, and the fixed hint text follows below them
                    // with a modifier built from the 8f value.
                    unidentifiedScreenCounterMax((captured as DiscountModel).facts, composer, 0)
                    val typography = AppFonts.text(12, y1.z_2.f)
                    val color = CardColors.hintText
                    M2_2.b("\u0421\u043a\u0438\u0434\u043a\u0430 \u043d\u0435\u0434\u0435\u043b\u0438 \u0441\u0447\u0438\u0442\u0430\u0435\u0442\u0441\u044f \u043f\u043e \u0447\u0430\u0441\u0430\u043c \u043f\u0440\u043e\u0448\u043b\u043e\u0439 \u043d\u0435\u0434\u0435\u043b\u0438",
                            androidx.compose.foundation.layout.a_2.m(modifier, 0f, 8f, 0f, 0f, 13), color, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography, composer, 438, 0, 65528)
                }
                return Unit
            }

            5 -> {
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    // Passes 8 as the flags value rather than 0, unlike the other single-call
                    // cases.
                    ShiftOrderCard(captured as ShiftOrder, composer, 8)
                }
                return Unit
            }

            6 -> {
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    // The same function as case 4, here given the captured x6.b_2 directly instead
                    // of a model's facts.
                    unidentifiedScreenCounterMax(captured as x6.b_2, composer, 0)
                }
                return Unit
            }

            7 -> {
                @Suppress("UNCHECKED_CAST")
                val inner = scope as (Any?, Any?) -> Any?
                var dirty = changed
                // When bits 1 and 2 of changed are both clear, one of them is set from
                // composer.i(inner): 4 if it returns true, 2 otherwise. For example, changed = 16
                // with i false gives dirty = 18.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.i(inner)) 4 else 2
                }
                // With dirty = 18, 18 and 0x13 = 18, so composer.y() decides; with dirty = 20, 20
                // and 0x13 = 16 and content is always emitted.
                if ((dirty and 0x13) == 18 && composer.y()) {
                    composer.L()
                } else {
                    composer.R(75119773)
                    // placeholder while no amount is entered
                    if ((captured as TopUpUiState).amountText.length == 0) {
                        // Runs only when amountText is empty, placing the 36-size digit before the
                        // inner content.
                        val topTexts = AppFonts.numeric(36, y1.z_2.h)
                        M2_2.b("0", null, CardColors.placeholderText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                topTexts, composer, 6, 0, 65530)
                    }
                    composer.q(false)
                    // Reached on every emitting path after the placeholder check; dirty and 0xe
                    // keeps bits 1 to 3, so dirty = 18 passes 2.
                    inner.invoke(composer, dirty and 0xe)
                }
                return Unit
            }

            else -> {
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    composer.R(329080240)
                    // Cases 8 and above and all negative caseIndex values land here, so the
                    // captured value must be a Context.
                    val context = captured as Context
                    val contextChanged = composer.i(context)
                    var action = composer.H()
                    // A new PermissionAction(context, 7) is built and stored with b0 when
                    // composer.i(context) is true or H() returns z0.l_2.a; otherwise the value H()
                    // returned is reused.
                    if (contextChanged || action === z0.l_2.a) {
                        action = PermissionAction(context, 7)
                        composer.b0(action)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = action as () -> Unit
                    composer.q(false)
                    // The cached action is cast to a no-argument function and passed to ActionCard
                    // as its click handler.
                    ActionCard(onClick, composer, 0)
                }
                return Unit
            }
        }
    }
}
