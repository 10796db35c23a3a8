@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalComposeUiApi::class)

/*
 * Runs one of nine content bodies picked by caseIndex, each casting the single captured value to
 * the type that body expects. The second argument is always cast to the Composer, and the third is read
 * as an Int that decides whether content is emitted in every body except case 3. Only case 7 uses
 * the first argument, as a two-argument function it calls last. Several bodies build a row or
 * column node through the same sequence of composer calls and then emit text. Every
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.screens2.Text
import app.ui.screens2.columnMeasurePolicy
import app.ui.screens2.compositeKeyHash
import app.ui.screens2.rowMeasurePolicy
import kotlin.math.roundToInt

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
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Base value passed to every modifier built below, so each padded or sized modifier starts
        // from the same chain.
        val modifier = Modifier
        when (caseIndex) {
            0 -> {
                // Content is emitted unless bit 4 of changed is set, bit 0 is clear and
                // composer.skipping returns true. For example, changed = 16 gives 16 and 0x11 = 16 and
                // can take the L() path, while 17 gives 17 and always emits.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val timelineModel = captured as BookingCardModel
                    // One SelectableOption per step in list order; an empty steps list emits nothing
                    // inside this body.
                    for (step in timelineModel.steps) {
                        SelectableOption(step, composer, 0)
                    }
                }
                return Unit
            }

            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Row with 8dp spacing, aligned at the bottom
                    val verticalAlignment = Alignment.Bottom
                    val arrangement = Arrangement.spacedBy(8.dp)
                    val measurePolicy = rowMeasurePolicy(arrangement, verticalAlignment, composer, 54)
                    // keyHash and localMap are read before V() is called, so the later comparison
                    // uses the composer's values from before this node began.
                    val keyHash = composer.compositeKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val rowModifier = composer.materialize(modifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only when composer.O is true or the value returned
                    // by H() differs from keyHash; otherwise the stored value is left untouched.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)
                    val zone = DisplayFormats.moscowZone
                    val estimate = captured as PriceEstimate
                    // The amount is rounded before formatRubles with false, and the
                    // fixed prefix string is prepended to the result.
                    val text = "\u2248 " + DisplayFormats.formatRubles(estimate.price.roundToInt().toDouble(), false)
                    val typography = AppFonts.display(20, FontWeight.Bold)
                    Text(text, null, CardColors.estimateText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography,
                            composer, 384, 0, 65530)
                    val locale = ShiftTextFormat.LOCALE_RU
                    val basisText: String
                    // When confident is false, a fixed text is used and sampleSize is never
                    // read.
                    if (!estimate.confident) {
                        basisText = "\u043e\u0446\u0435\u043d\u043a\u0430 \u043f\u0440\u0438\u0431\u043b\u0438\u0437\u0438\u0442\u0435\u043b\u044c\u043d\u0430\u044f \u2014 \u043f\u043e\u0445\u043e\u0436\u0438\u0445 \u043f\u043e\u0435\u0437\u0434\u043e\u043a \u043c\u0430\u043b\u043e"
                    } else {
                        val trips = estimate.sampleSize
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
                    val hintStyle = AppFonts.text(12, FontWeight.Medium)
                    val hintColor = CardColors.textSecondary
                    Text(basisText, modifier.padding(bottom = 2.dp), hintColor, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 432, 0, 65528)
                    // Ends this branch with q(true), matching the V() call above; the row's text
                    // children are emitted between the two calls.
                    composer.endNode()
                }
                return Unit
            }

            2 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Row with 8dp spacing
                    val verticalAlignment = Alignment.CenterVertically
                    val measurePolicy = rowMeasurePolicy(Arrangement.spacedBy(8.dp), verticalAlignment, composer, 54)
                    val keyHash = composer.compositeKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val rowModifier = composer.materialize(modifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)
                    val zone = DisplayFormats.moscowZone
                    val quote = captured as OrderPrice
                    val text = DisplayFormats.formatRubles(quote.amount, false)
                    val weight = FontWeight.Bold
                    val typography = AppFonts.display(20, weight)
                    Text(text, null, CardColors.priceText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography,
                            composer, 384, 0, 65530)
                    // The badge is emitted only when formatSurge returns non-null, styled at size 12
                    // with the same weight as the price.
                    val surge = quote.formatSurge()
                    composer.startReplaceGroup(-732124742)
                    if (surge != null) {
                        val surgeStyle = AppFonts.display(12, weight)
                        val surgeColor = CardColors.surgeText
                        Text(surge,
                                modifier.clip(RoundedCornerShape(11.dp)).background(CardColors.surgeBackground, RectangleShape)
                                .padding(horizontal = 7.dp, vertical = 3.dp), surgeColor, 0L, null, null, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, surgeStyle, composer, 384, 0, 65528)
                    }
                    // q(false) matches the R(-732124742) call above and is reached whether or not
                    // the badge was emitted; q(true) then matches the V() that opened the row.
                    composer.endReplaceGroup()
                    composer.endNode()
                    // formatSurge is called a second time for the caption. A non-null result is
                    // appended to the longer fixed text; on null, only the shorter fixed text is
                    // shown.
                    val surgeAgain = quote.formatSurge()
                    val caption = if (surgeAgain != null) {
                        "\u0446\u0435\u043d\u0430 \u042f\u043d\u0434\u0435\u043a\u0441\u0430 \u043f\u043e \u0437\u0430\u043a\u0430\u0437\u0443 \u00b7 \u043a\u043e\u044d\u0444\u0444\u0438\u0446\u0438\u0435\u043d\u0442 \u0441\u043f\u0440\u043e\u0441\u0430 " + surgeAgain
                    } else {
                        "\u0446\u0435\u043d\u0430 \u042f\u043d\u0434\u0435\u043a\u0441\u0430 \u043f\u043e \u0437\u0430\u043a\u0430\u0437\u0443"
                    }
                    val captionStyle = AppFonts.text(12, FontWeight.Medium)
                    Text(caption, null, CardColors.textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, captionStyle,
                            composer, 384, 0, 65530)
                }
                return Unit
            }

            // This case has no changed-flag check, so it always builds the column and calls the
            // captured content.
            3 -> {
                // full-width Column hosting the captured content
                val columnModifier = modifier.fillMaxWidth(1f)
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val keyHash = composer.compositeKeyHash
                val localMap = composer.currentCompositionLocalMap
                val nodeModifier = composer.materialize(columnModifier)
                val constructor = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash)
                    composer.apply(keyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(nodeModifier, ComposeUiNode.SetModifier)
                (captured as ComposableLambda).invoke(ColumnScopeInstance, composer, 6)
                // Called after the captured content's invoke(ColumnScopeInstance, composer, 6) call, which matches
                // the V() above so the content is placed inside the column.
                composer.endNode()
                return Unit
            }

            4 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The facts are rendered first, and the fixed hint text follows below them
                    // with a modifier built from the 8f value.
                    factList((captured as DiscountModel).facts, composer, 0)
                    val typography = AppFonts.text(12, FontWeight.Medium)
                    val color = CardColors.hintText
                    Text("\u0421\u043a\u0438\u0434\u043a\u0430 \u043d\u0435\u0434\u0435\u043b\u0438 \u0441\u0447\u0438\u0442\u0430\u0435\u0442\u0441\u044f \u043f\u043e \u0447\u0430\u0441\u0430\u043c \u043f\u0440\u043e\u0448\u043b\u043e\u0439 \u043d\u0435\u0434\u0435\u043b\u0438",
                            modifier.padding(top = 8.dp), color, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography, composer, 438, 0, 65528)
                }
                return Unit
            }

            5 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Passes 8 as the flags value rather than 0, unlike the other single-call
                    // cases.
                    ShiftOrderCard(captured as ShiftOrder, composer, 8)
                }
                return Unit
            }

            6 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The same function as case 4, here given the captured fact list directly instead
                    // of a model's facts.
                    factList(captured as List<Fact>, composer, 0)
                }
                return Unit
            }

            7 -> {
                @Suppress("UNCHECKED_CAST")
                val inner = scope as (Any?, Any?) -> Any?
                var dirty = changed
                // When bits 1 and 2 of changed are both clear, one of them is set from
                // composer.changedInstance(inner): 4 if it returns true, 2 otherwise. For example, changed = 16
                // with i false gives dirty = 18.
                if ((dirty and 6) == 0) {
                    dirty = dirty or if (composer.changedInstance(inner)) 4 else 2
                }
                // With dirty = 18, 18 and 0x13 = 18, so composer.skipping decides; with dirty = 20, 20
                // and 0x13 = 16 and content is always emitted.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(75119773)
                    // placeholder while no amount is entered
                    if ((captured as TopUpUiState).amountText.length == 0) {
                        // Runs only when amountText is empty, placing the 36-size digit before the
                        // inner content.
                        val topTexts = AppFonts.display(36, FontWeight.Bold)
                        Text("0", null, CardColors.placeholderText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                topTexts, composer, 6, 0, 65530)
                    }
                    composer.endReplaceGroup()
                    // Reached on every emitting path after the placeholder check; dirty and 0xe
                    // keeps bits 1 to 3, so dirty = 18 passes 2.
                    inner.invoke(composer, dirty and 0xe)
                }
                return Unit
            }

            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(329080240)
                    // Cases 8 and above and all negative caseIndex values land here, so the
                    // captured value must be a Context.
                    val context = captured as Context
                    val contextChanged = composer.changedInstance(context)
                    var action = composer.rememberedValue()
                    // A new PermissionAction(context, 7) is built and stored with b0 when
                    // composer.changedInstance(context) is true or H() returns Composer.Empty; otherwise the value H()
                    // returned is reused.
                    if (contextChanged || action === Composer.Empty) {
                        action = PermissionAction<Unit>(context, 7)
                        composer.updateRememberedValue(action)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = action as () -> Unit
                    composer.endReplaceGroup()
                    // The cached action is cast to a no-argument function and passed to ActionCard
                    // as its click handler.
                    ActionCard(onClick, composer, 0)
                }
                return Unit
            }
        }
    }
}
