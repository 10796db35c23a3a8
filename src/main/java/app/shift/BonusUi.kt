/*
 * Builds a bonus summary card in Compose: an optional saved-amount row, a discount card that
 * expands to a fact list, and, when a streak exists, a divider plus a streak section whose facts
 * come from the streak model and AppRules. No expansion state is held here. Callers pass the
 * expanded flags and toggle callbacks, and expandableSection turns them into a clickable header
 * over a fading body. Fact rows use twoPaneLayout to pin the label to the start edge and the value
 * to the end edge. When isReducedMotion reports true, the animations in expandableSection and
 * chevronIcon drop to no transition or a snap.
 */
package app.shift

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.AppRules
import app.driver.model.DisplayFormats.formatRubles
import app.driver.model.DisplayFormats.pluralForm as pluralize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import app.ui.cards.CardColors
import app.ui.cards.CardColors as TextColor
import app.ui.cards.AppFonts.createRegularTextStyle
import app.payout.DiscountHeader
import app.ui.cards.AppFonts.createSecondaryTextStyle
import app.ui.cards.isReducedMotion
import app.shift.ShiftTextFormat.formatRulesNote
import kotlin.math.roundToInt
import kotlin.math.roundToLong

// Clickable header that shows or hides its content below.
@Composable
fun expandableSection(
    expanded: Boolean,
    onToggle: () -> Unit,
    header: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Read once per composition; when true, both fades are replaced by the no-op transitions, so
    // the body appears and disappears instantly.
    val reduceMotion = isReducedMotion()
    Column(Modifier.fillMaxWidth()) {
        // Remembered so the same source survives recomposition; passing it with indication = null
        // removes the press ripple but keeps click handling.
        val interactionSource = remember { MutableInteractionSource() }
        // Only the header is the click target, so taps inside the expanded body don't toggle. The
        // click label flips with expanded, and selected mirrors it so accessibility services can
        // report the current state.
        Column(
            Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClickLabel = if (expanded) "Свернуть" else "Развернуть",
                    role = Role.Button,
                    onClick = onToggle
                )
                .semantics { selected = expanded }
        ) {
            header()
        }
        // Expanding fades in over 350 ms, while collapsing fades out faster, over 180 ms.
        AnimatedVisibility(
            visible = expanded,
            enter = if (reduceMotion) EnterTransition.None else fadeIn(tween(durationMillis = 350)),
            exit = if (reduceMotion) ExitTransition.None else fadeOut(tween(durationMillis = 180))
        ) {
            // content is a ColumnScope lambda, so it is passed straight in as this Column's body.
            Column(content = content)
        }
    }
}

@Composable
fun chevronIcon(expanded: Boolean) {
    // Targets 180 degrees when expanded and 0 when collapsed, so the down arrow ends up pointing
    // up; with reduced motion, snap() jumps to the target without in-between frames.
    val angle by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        animationSpec = if (isReducedMotion()) snap() else tween(durationMillis = 350),
        label = "chevron"
    )
    // The rotation is applied in graphicsLayer, so a change in angle redraws the icon without
    // measuring it again.
    Icon(
        imageVector = Icons.Filled.KeyboardArrowDown,
        contentDescription = null,
        modifier = Modifier
            .padding(start = 4.dp)
            .size(18.dp)
            .graphicsLayer { rotationZ = angle },
        tint = CardColors.Ivory
    )
}

@Composable
fun labelValueRow(model: DiscountScale, modifier: Modifier) {
    // The canvas band and the top padding of both labels share this value, so the text starts just
    // below the markers inside the 34 dp box.
    val trackHeight = 22.dp
    // clearAndSetSemantics with an empty block removes both labels from the accessibility tree, so
    // screen readers get nothing from this row.
    Box(
        modifier
            .fillMaxWidth()
            .height(34.dp)
            .clearAndSetSemantics { }
    ) {
        Canvas(
            Modifier
                .fillMaxWidth()
                .height(trackHeight)
        ) {
            // Each marker is inset by its 9 dp radius, so its fill and ring reach the row edge
            // without crossing it.
            val radius = 9.dp.toPx()
            val centerY = size.height / 2f
            // The first marker sits at the start edge and the second at the end edge, each
            // coloured by its own reached flag.
            drawTrack(Offset(radius, centerY), model.firstReached)
            drawTrack(Offset(size.width - radius, centerY), model.secondReached)
        }
        Text(
            text = model.firstLabel,
            modifier = Modifier
                .padding(top = trackHeight)
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints.copy(minWidth = 0))
                    // The label reports the full row width while its text keeps its natural size,
                    // which lets the placement block move it anywhere across the row.
                    val width = constraints.maxWidth
                    layout(width, placeable.height) {
                        // Centers the label on the progress position, kept inside the row.
                        val x = (width * model.firstStop - placeable.width / 2f).roundToInt()
                            .coerceIn(0, (width - placeable.width).coerceAtLeast(0))
                        // Example: row 300 px wide, firstStop 0.5, label 40 px wide gives 150 - 20
                        // = 130, inside the 0..260 clamp. A firstStop of 0 gives -20, clamped to
                        // 0. A label wider than the row makes the upper bound 0. placeRelative
                        // mirrors x in right-to-left layouts.
                        placeable.placeRelative(x, 0)
                    }
                },
            color = if (model.firstReached) CardColors.Primary else TextColor.Ivory,
            style = createRegularTextStyle(11, FontWeight.SemiBold)
        )
        // The second label ignores any stop value; it is pinned to the top-end corner and moved
        // down by the track height.
        Text(
            text = model.secondLabel,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = trackHeight),
            color = if (model.secondReached) CardColors.Primary else TextColor.Ivory,
            style = createRegularTextStyle(11, FontWeight.SemiBold)
        )
    }
}

@Composable
fun discountCard(model: DiscountModel, expanded: Boolean, onToggle: () -> Unit) {
    // The header and the body are built from the same model, so the expanded body shows
    // model.facts through discountDetails.
    expandableSection(expanded, onToggle, { DiscountHeader(model, expanded) }, { discountDetails(model) })
}

@Composable
fun factLine(fact: Fact) {
    // An empty value turns the fact into one muted label line, and the early return skips the
    // two-pane row.
    if (fact.value.length == 0) {
        Text(text = fact.label, color = CardColors.Muted, style = createSecondaryTextStyle(13, FontWeight.Medium))
        return
    }
    // Only PLAIN takes the secondary style; every other style value, MONO_BRAND included, falls
    // through to the regular style.
    val s = if (fact.style == VerifyPhoneResponse.PLAIN) {
        createSecondaryTextStyle(13, FontWeight.SemiBold)
    } else {
        createRegularTextStyle(13, FontWeight.SemiBold)
    }
    // The label gets no explicit style or color here; only the value uses the style chosen above.
    twoPaneLayout(
        { Text(text = fact.label) },
        { Text(text = fact.value, style = s) }
    )
}

@Composable
fun factList(facts: List<Fact>) {
    // The first padding sits outside the rounded gray panel and the last padding inside it; rows
    // are 8 dp apart.
    Column(
        Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(CardColors.Gray, RectangleShape)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // An empty list still draws the empty padded panel.
        for (fact in facts) {
            factLine(fact)
        }
    }
}

@Composable
fun streakText(model: LabeledOption) {
    // As an expression without else, this when must cover every LabeledOption subtype, so a new
    // subtype needs a branch here before it compiles.
    val parts = when (model) {
        is Remaining -> listOf(
            TextPart("ещё ", false),
            TextPart(model.left, true),
            TextPart(" до ${model.percent}", false)
        )
        // GoalReached shows its label as one part with the flag off.
        GoalReached -> listOf(TextPart(model.label, false))
    }
    renderParts(
        parts,
        createSecondaryTextStyle(13, FontWeight.SemiBold),
        CardColors.Secondary,
        monoColor = CardColors.Accent
    )
}

@Composable
fun bonusSummary(
    rewards: RewardsModel,
    rules: AppRules,
    discountExpanded: Boolean,
    streakExpanded: Boolean,
    onToggleDiscount: () -> Unit,
    onToggleStreak: () -> Unit
) {
    // All sections share one rounded background with 16 dp inner padding and 14 dp between
    // sections.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(CardColors.Background, RectangleShape)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // The saved row appears only when both savedTitle and saved are non-null; if either is
        // missing, the row is left out entirely.
        rewards.savedTitle?.let { title ->
            rewards.saved?.let { label ->
                amountRow(title, label)
            }
        }

        // Unlike the saved row and the streak, the discount card is always shown.
        discountCard(rewards.discount, discountExpanded, onToggleDiscount)

        // The divider sits inside this let, so a null streak also removes the divider and no
        // separator is left under the discount card.
        rewards.streak?.let { model ->
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(CardColors.Divider, RectangleShape)
            )
            val facts = buildList {
                // The at-risk warning is added first, so it is the top streak fact. It is built
                // from a label only and embeds the same rules note as the last fact.
                if (model.atRisk) {
                    add(Fact(
                        "Баланс в минусе — стрик сгорит, если ${formatRulesNote(rules)}. Чтобы сохранить прогресс, баланс нужно пополнить."
                    ))
                }
                // pluralize picks one of the three supplied forms from paidDays, and " подряд" is
                // appended after whichever form it returns.
                val paidDays = pluralize(
                    model.paidDays,
                    "оплаченный день",
                    "оплаченных дня",
                    "оплаченных дней"
                ) + " подряд"
                add(Fact(paidDays, "день аренды бесплатно"))

                // Added only when rent is non-null; the amount is converted to Double for
                // formatRubles.
                model.rent?.let { amount ->
                    add(Fact("Это", formatRubles(amount.toDouble(), false), VerifyPhoneResponse.MONO_BRAND))
                }

                add(Fact("Сгорает, если", formatRulesNote(rules)))
            }
            // The list is rebuilt on every composition of this block.
            drawStreakSection(model, facts, streakExpanded, onToggleStreak)
        }
    }
}

@Composable
fun amountRow(label: String, value: Double) {
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, true) gives the label all leftover width, so the amount stays at its natural
        // width at the end of the row.
        Text(
            text = label,
            modifier = Modifier.weight(1f, true),
            color = CardColors.Secondary,
            style = createSecondaryTextStyle(13, FontWeight.SemiBold)
        )
        // The value is rounded to a whole number before formatting: 1234.5 becomes 1235 and
        // 1234.49 becomes 1234.
        Text(
            text = formatRubles(value.roundToLong().toDouble(), false),
            color = CardColors.Primary,
            style = createRegularTextStyle(20, FontWeight.SemiBold)
        )
    }
}

@Composable
fun twoPaneLayout(l1: @Composable () -> Unit, l2: @Composable () -> Unit) {
    // The list order fixes the indices: measurables[0] belongs to l1 and measurables[1] to l2.
    val list = listOf(l1, l2)
    // The policy captures none of the parameters, so remembering it with no keys is enough to
    // reuse it across recompositions.
    val measurePolicy = remember {
        // First pane at the start, second pane at the end of the row.
        MultiContentMeasurePolicy { measurables, constraints ->
            val first = measurables[0].map { it.measure(constraints.copy(minWidth = 0)) }
            // Both panes are measured against the full constraints with the minimum width dropped,
            // so neither is narrowed by the other; if their widths add up past maxWidth, they
            // overlap.
            val second = measurables[1].map { it.measure(constraints.copy(minWidth = 0)) }
            // Height is the taller pane; if both slots emit nothing, maxOfOrNull yields null and
            // the height falls back to 0.
            val height = (first + second).maxOfOrNull { it.height } ?: 0
            layout(constraints.maxWidth, height) {
                first.forEach { it.placeRelative(0, 0) }
                // Example: maxWidth 300 and a pane 80 wide places it at x = 220, flush with the
                // end edge.
                second.forEach { it.placeRelative(constraints.maxWidth - it.width, 0) }
            }
        }
    }
    Layout(list, Modifier.fillMaxWidth(), measurePolicy)
}

// Filled dot with a ring on top, centered at the given point.
fun DrawScope.drawTrack(center: Offset, enabled: Boolean) {
    // side is the fill radius. The 2 dp stroke is centred on radius side - end/2, which is 8 dp,
    // so it spans 7 to 9 dp and its outer edge lines up with the fill.
    val side = 9.dp.toPx()
    val end = 2.dp.toPx()
    // Reached markers get a pink fill with a primary ring, and others a gray fill with a purple
    // ring.
    drawCircle(if (enabled) CardColors.Pink else CardColors.Gray, side, center)
    drawCircle(
        color = if (enabled) CardColors.Primary else TextColor.Purple,
        radius = side - end / 2f,
        center = center,
        style = Stroke(width = end)
    )
}

/** [drawTrack] on [draw], for callers that pass the scope first. */
@JvmName("drawTrackOn")
fun drawTrack(draw: DrawScope, center: Offset, enabled: Boolean) = draw.drawTrack(center, enabled)

@Composable
fun discountDetails(model: DiscountModel) {
    // The expanded discount body consists only of the model's facts in the shared fact panel.
    factList(model.facts)
}
