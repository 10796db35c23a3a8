/*
 * Renders one of twenty fixed text layouts for a rental or status card with Jetpack Compose,
 * chosen by `screenIndex` and filled with `text`. An instance is a three-argument function object:
 * the composer and change flags come in as untyped arguments, and `invoke` casts them before
 * drawing. Indices 13 and 19 wrap a second instance (index 12 or 18) inside a `KitCard`, so the
 * card content runs through this same `invoke`. Index 6 builds a pause-circle vector once and
 * keeps it in `CachedIcons.pauseCircle`, where every later call reuses it. Index 14 emits its own
 * row layout node directly through the composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.auth

import app.banks.BookingVerificationScreen
import app.ui.screens2.rememberComposableLambda
import androidx.compose.foundation.layout.Arrangement
import app.ui.screens2.rowMeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.materialize
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import app.navigation.CachedIcons
import app.icons.AppIcons
import app.contacts.ContactStyle as LinkStyles
import app.screens2.OnboardingScreens
import androidx.compose.runtime.Updater
import app.intervals.ParkingUi
import app.payout.ui.PayoutUiHelpers
import app.ui.fonts.FontWeights
import app.extras.ExtraUi
import androidx.compose.runtime.Composer as SlotComposer
import textutil.StringBuilders
import app.ui.cards.AlertType
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.SpacingDimens
import app.ui.cards.TextStyles
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.PathBuilder
import app.ui.screens2.Icon
import app.ui.screens2.Text
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.ExperimentalComposeUiApi
import app.ui.screens2.ContactsBlock
import app.ui.screens2.KitCard
import app.ui.screens2.alertTitle

/**
 * Holds only the string to show and the layout index; both are fixed at construction, so a
 * wrapping card creates a new instance for its nested content rather than changing this one.
 */
class RentalStatusContent(
    val text: String,
    val screenIndex: Int
) : (Any?, Any?, Any?) -> Any {
    /**
     * The receiver is never read. `composerArg` must be a Compose `Composer` and `changedArg` a
     * `Number`, or the casts in each branch throw `ClassCastException`. Every branch returns
     * `Unit`, so callers get no result beyond what was emitted into the composition.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        // The empty `Modifier` is the base for every modifier built below: padding in branch 9,
        // the icon size and the weighted text in branch 14.
        val modifier = Modifier
        val text = this.text

        // Each branch skips its content when the composer reports nothing has changed.
        when (screenIndex) {
            // Index 0 shows the text in 13-size medium weight, with a contacts block underneath in
            // link style.
            0 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                // Worked case: with `changed = 0x10` the mask gives 16, so the group is skipped if
                // the composer is also skipping. With `changed = 0x11` it gives 17, and with 0 it
                // gives 0, so the content is always emitted in those cases.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val style = AppFonts.createTextStyle(13, FontWeights.medium)
                    val color = CardColors.textDefault
                    Text(this.text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer,
                        384, 0, 65530)
                    ExtraUi.ContactsBlock(null, LinkStyles.LINK, null, composer, 48, 5)
                }
                return Unit
            }

            // Index 1 is like index 0 but uses semi-bold weight and has no contacts block.
            1 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val style = AppFonts.createTextStyle(13, FontWeights.semiBold)
                    val color = CardColors.textDefault
                    Text(this.text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer,
                        384, 0, 65530)
                }
                return Unit
            }

            // Index 2 shows a muted 12-size label "Залог" above the text in 13-size normal body
            // colour.
            2 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val labelStyle = AppFonts.createTextStyle(12, FontWeights.semiBold)
                    Text("Залог", null, CardColors.textMuted, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, labelStyle, composer, 390, 0, 65530)
                    val valueStyle = AppFonts.createTextStyle(13, FontWeights.normal)
                    val color = CardColors.textBody
                    Text(this.text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, valueStyle, composer,
                        384, 0, 65530)
                }
                return Unit
            }

            // Index 3 emits exactly the same label and value as index 2.
            3 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val labelStyle = AppFonts.createTextStyle(12, FontWeights.semiBold)
                    Text("Залог", null, CardColors.textMuted, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, labelStyle, composer, 390, 0, 65530)
                    val valueStyle = AppFonts.createTextStyle(13, FontWeights.normal)
                    val color = CardColors.textBody
                    Text(this.text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, valueStyle, composer,
                        384, 0, 65530)
                }
                return Unit
            }

            // Index 4 puts the fixed label "Аренда на паузе" in the paused colour above the text,
            // using the same sizes as the deposit rows.
            4 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val labelStyle = AppFonts.createTextStyle(12, FontWeights.semiBold)
                    Text("Аренда на паузе", null,
                        CardColors.textPaused, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 390,
                        0, 65530)
                    val valueStyle = AppFonts.createTextStyle(13, FontWeights.normal)
                    val color = CardColors.textBody
                    Text(this.text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, valueStyle, composer,
                        384, 0, 65530)
                }
                return Unit
            }

            // Index 5 hands the text to `ParkingUi.messageText` with no modifier. Indices 7, 15
            // and 17 make the same call.
            5 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ParkingUi.messageText(text, null, composer, 0, 2)
                }
                return Unit
            }

            // Index 6 shows an informational alert header with a pause icon, then the text in
            // 14-size semi-bold.
            6 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val alertType = AlertType.INFO
                    // The icon lives in a shared static slot, so the vector is built only when no
                    // earlier call has stored one.
                    var pauseIcon = CachedIcons.pauseCircle
                    // The pause icon is built once and cached.
                    if (pauseIcon == null) {
                        // The vector is 24 by 24 dp and uses a 24 by 24 viewport, so each path
                        // coordinate below maps one unit to one dp.
                        val builder = ImageVector.Builder("Outlined.PauseCircle", 24.0F.dp, 24.0F.dp, 24.0F, 24.0F)
                        val fillType = DefaultFillType
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder()
                        // Left bar: start at (9,16), go right 2 to x=11, up to y=8, back to x=9
                        // and down to y=16. This gives a bar 2 wide and 8 tall.
                        path.moveTo(9.0F, 16.0F)
                        path.horizontalLineToRelative(2.0F)
                        path.verticalLineTo(8.0F)
                        path.horizontalLineTo(9.0F)
                        path.verticalLineTo(16.0F)
                        path.close()
                        // Outer circle: start at the top point (12,2) and chain four quarter
                        // curves around the centre (12,12) with radius 10. Each reflective curve
                        // mirrors the previous control point, which keeps the joins smooth.
                        path.moveTo(12.0F, 2.0F)
                        path.curveTo(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F)
                        path.reflectiveCurveToRelative(4.48F, 10.0F, 10.0F, 10.0F)
                        path.reflectiveCurveToRelative(10.0F, -4.48F, 10.0F, -10.0F)
                        path.reflectiveCurveTo(17.52F, 2.0F, 12.0F, 2.0F)
                        path.close()
                        // Inner circle of radius 8, drawn from the bottom point (12,20) in the
                        // opposite direction to the outer one. Under the default non-zero fill
                        // rule this cuts a hole and leaves a ring 2 units thick.
                        path.moveTo(12.0F, 20.0F)
                        path.curveToRelative(-4.41F, 0.0F, -8.0F, -3.59F, -8.0F, -8.0F)
                        path.reflectiveCurveToRelative(3.59F, -8.0F, 8.0F, -8.0F)
                        path.reflectiveCurveToRelative(8.0F, 3.59F, 8.0F, 8.0F)
                        path.reflectiveCurveTo(16.41F, 20.0F, 12.0F, 20.0F)
                        path.close()
                        // Right bar, from x=13 to x=15 and y=8 to y=16. Together with the left bar
                        // this leaves a 2-unit gap centred on x=12.
                        path.moveTo(13.0F, 16.0F)
                        path.horizontalLineToRelative(2.0F)
                        path.verticalLineTo(8.0F)
                        path.horizontalLineToRelative(-2.0F)
                        path.verticalLineTo(16.0F)
                        path.close()
                        // All four closed subpaths go into one black-filled path; the tint applied
                        // at draw time can recolour it.
                        builder.addPath(path.nodes, fillType, fill = fill)
                        pauseIcon = builder.build()
                        // Storing the built vector here is what makes later calls, from any
                        // instance, skip the path construction above.
                        CachedIcons.pauseCircle = pauseIcon
                    }
                    // The alert title is shown with the INFO alert type and the icon, whether it
                    // was just built or taken from the cache.
                    OnboardingScreens.alertTitle("Аренда на паузе",
                        null, alertType, pauseIcon, composer, 390, 2)
                    val style = AppFonts.createTextStyle(14, FontWeights.semiBold)
                    val color = CardColors.textDefault
                    Text(this.text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer,
                        384, 0, 65530)
                }
                return Unit
            }

            // Index 7 emits the same message text as index 5.
            7 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ParkingUi.messageText(text, null, composer, 0, 2)
                }
                return Unit
            }

            // Index 8 first shows the fixed body-style notice "Текст согласия не загрузился", then
            // the text through `messageText`.
            8 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val style = TextStyles.BodyStyle
                    Text("Текст согласия не загрузился",
                        null, CardColors.textBody, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer,
                        390, 1572864, 65530)
                    if (text != null) {
                        ParkingUi.messageText(text, null, composer, 0, 2)
                    }
                }
                return Unit
            }

            // Index 9 is the only `messageText` call with a modifier: horizontal padding of
            // `SpacingDimens.screenPadding` dp on each side.
            9 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ParkingUi.messageText(text, modifier.padding(horizontal = SpacingDimens.screenPadding.dp), composer, 48, 0)
                }
                return Unit
            }

            // Index 10 shows the text in 13-size medium weight using the accent colour.
            10 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val style = AppFonts.createTextStyle(13, FontWeights.medium)
                    val color = CardColors.textAccent
                    Text(this.text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer,
                        384, 0, 65530)
                }
                return Unit
            }

            // Index 11 repeats the deposit label, but its value is 12-size instead of 13. The
            // change flags passed to `Text` also differ from those in indices 2 and 3.
            11 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val labelStyle = AppFonts.createTextStyle(12, FontWeights.semiBold)
                    Text("Залог", null, CardColors.textMuted, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, labelStyle, composer, 6, 0, 65530)
                    val valueStyle = AppFonts.createTextStyle(12, FontWeights.normal)
                    val color = CardColors.textBody
                    Text(this.text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, valueStyle, composer,
                        0, 0, 65530)
                }
                return Unit
            }

            // Index 12 puts the 11-size upper-case label "ИДЕНТИФИКАТОР ПЛАТЕЖА" over the text. It
            // is the only branch that builds the value style with `createRegularTextStyle`.
            12 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val labelStyle = AppFonts.createTextStyle(11, FontWeights.semiBold)
                    Text("ИДЕНТИФИКАТОР ПЛАТЕЖА",
                        null, CardColors.textMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer,
                        6, 0, 65530)
                    // The value row uses `createRegularTextStyle` rather than `createTextStyle`,
                    // so its style can differ from the other 12-size value rows even at the same
                    // size and weight.
                    val valueStyle = AppFonts.createRegularTextStyle(12, FontWeights.normal)
                    val color = CardColors.textBody
                    Text(this.text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, valueStyle, composer,
                        0, 0, 65530)
                }
                return Unit
            }

            // Index 13 wraps the index-12 payment-identifier content in a `KitCard`, so that
            // content is drawn by a nested instance of this class.
            13 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The nested instance is remembered under a fixed integer key. That key has to
                    // stay distinct from the one in index 19, so the two card bodies keep separate
                    // slots in the composition.
                    KitCard(null, 0.0F, 0.0F, 0.0F, false, rememberComposableLambda(-194931944, true, RentalStatusContent(text, 12), composer), composer, 196608,
                        31)
                }
                return Unit
            }

            // Index 14 shows a clock icon and the text side by side in a row.
            14 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Emits a row layout node holding the icon and the text.
                    val measurePolicy = rowMeasurePolicy(Arrangement.spacedBy(11.dp), Alignment.CenterVertically, composer, 54)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // This must be paired with the `endNode` call after the children; if they do
                    // not match, the composer's node stack is left unbalanced.
                    composer.startReusableNode()
                    // On first composition a new layout node is created. On recomposition the
                    // existing node is reused, and only the updaters below change it.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is applied only when inserting or when it differs from the
                    // remembered copy, which avoids resetting the node on every recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The row scope is needed only to reach `weight`, which is defined on
                    // `RowScope`.
                    val rowScope = RowScopeInstance
                    val icon = AppIcons.getTime()
                    val iconTint = CardColors.iconTint
                    // The icon is fixed at 18 dp, is tinted with `CardColors.iconTint` and has no
                    // content description.
                    Icon(icon, null, modifier.size(18.dp), iconTint, composer, 432, 0)
                    val style = AppFonts.createTextStyle(13, FontWeights.normal)
                    val color = CardColors.textBody
                    // Weight 1 with fill set to true gives the text all the width left after the
                    // icon and the gap, so long text wraps instead of pushing the icon out.
                    val weighted = with(rowScope) { modifier.weight(1.0F, true) }
                    Text(this.text, weighted, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer,
                        0, 0, 65528)
                    // This closes the node opened by `startReusableNode`; the icon and text above
                    // become its children.
                    composer.endNode()
                }
                return Unit
            }

            // Index 15 emits the same message text as index 5.
            15 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ParkingUi.messageText(text, null, composer, 0, 2)
                }
                return Unit
            }

            // Index 16 shows a warning header "Допуск к аренде" with no icon, then the text in
            // 13-size normal body colour.
            16 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    OnboardingScreens.alertTitle("Допуск к аренде",
                        null, AlertType.WARNING, null, composer, 390, 10)
                    val style = AppFonts.createTextStyle(13, FontWeights.normal)
                    val color = CardColors.textBody
                    Text(this.text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer,
                        384, 0, 65530)
                }
                return Unit
            }

            // Index 17 emits the same message text as index 5.
            17 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ParkingUi.messageText(text, null, composer, 0, 2)
                }
                return Unit
            }

            // Index 18 shows a warning header "Осталось переснять" with no icon, followed by one
            // combined sentence built from the text.
            18 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    OnboardingScreens.alertTitle("Осталось переснять",
                        null, AlertType.WARNING, null, composer, 390, 10)
                    // `appendBoth` receives a new builder, the text, and a fixed sentence that
                    // begins with a period. The text is therefore expected to end without
                    // punctuation of its own.
                    val message = StringBuilders.appendBoth(StringBuilder(), text,
                        ". Остальные снимки модератор принял.")
                    val style = AppFonts.createTextStyle(13, FontWeights.medium)
                    Text(message, null, CardColors.textDefault, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                        composer, 384, 0, 65530)
                }
                return Unit
            }

            // Index 19 wraps the index-18 retake notice in a `KitCard`, in the same way that index
            // 13 wraps index 12.
            19 -> {
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    KitCard(null, 0.0F, 0.0F, 0.0F, false, rememberComposableLambda(-1572230783, true, RentalStatusContent(text, 18), composer), composer, 196608,
                        31)
                }
                return Unit
            }

            else -> {
                // Any other index, including a negative one or one of 20 or more, falls through to
                // here and shows the text as a payout subtitle.
                val composer = composerArg as SlotComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Unlike the other branches, this call passes no modifier and no style, only
                    // the text, the composer and a zero flag.
                    PayoutUiHelpers.subtitle(text, composer, 0)
                }
                return Unit
            }
        }
    }
}
