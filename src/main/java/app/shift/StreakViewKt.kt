/*
 * Renders a streak with Compose: a row of flames with one slot per paid day, a gift badge, a
 * colored status line, a "Стрик day / paidDays" header, and an expandable section pairing that
 * header with facts. drawDayRow decides which flames are lit and which one glows. drawFlame turns
 * those flags into a breathing scale and a cached drawing. Text is built as TextPart lists, with
 * mono flags on the numbers, and passed to renderParts.
 */
@file:JvmName("StreakViewKt")

package app.shift

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.isReducedMotion
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.ui.text.font.FontWeight
import app.driver.model.DisplayFormats

internal const val Spacing = 6f

@Composable
fun drawFlame(
    size: Dp,
    active: Boolean,
    highlighted: Boolean,
    glowing: Boolean,
) {
    // The last lit flame "breathes" unless reduced motion is requested.
    val breath = if (glowing && !isReducedMotion()) {
        // The transition is created only in this branch. When glowing turns off or reduced motion
        // is on, it leaves composition and breath is null, giving scale 1.
        val infinite = rememberInfiniteTransition(label = "flame")
        // Runs from 1.0 to 1.06 in 1200 ms and back, a 6 % vertical swell.
        infinite.animateFloat(
            1.0f,
            1.06f,
            infiniteRepeatable(
                tween(1200, easing = FastOutSlowInEasing),
                RepeatMode.Reverse,
            ),
            label = "flameBreath",
        )
    } else {
        null
    }
    // width(size) fixes the constraint first, so fillMaxWidth resolves to the same width and
    // aspectRatio derives the height from it.
    Box(
        Modifier
            .width(size)
            .fillMaxWidth(1.0f)
            .aspectRatio(0.89285713f)
            .graphicsLayer {
                // Reading the state inside the layer block means each animation frame updates only
                // the layer, not the composition; scaling uses the layer's default centered
                // origin.
                this.scaleY = breath?.value ?: 1.0f
            }
            .drawWithCache(
                DrawIconWithShadow(
                    active,
                    highlighted,
                    glowing,
                ),
            ),
    )
}

@Composable
fun drawDayRow(streak: StreakModel, modifier: Modifier) {
    // More than 20 paid days gives 13 dp flames: 21 days → 13 dp, 20 days → 17 dp.
    val size = if (streak.paidDays > 20) 13.dp else 17.dp
    Row(
        modifier
            .fillMaxWidth(1.0f)
            .semantics(mergeDescendants = true) {
                // Merging descendants makes the row a single accessibility node, read as, for
                // example, "5 / 10".
                contentDescription = "${streak.day} / ${streak.paidDays}"
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // A free day lights every flame. Otherwise day is clamped, so day 12 of 10 → 10 and day −1
        // → 0; a negative paidDays makes coerceIn throw.
        val filled = if (streak.isFreeDay) {
            streak.paidDays
        } else {
            streak.day.coerceIn(0, streak.paidDays)
        }
        var flameIndex = 0
        // Each paid day gets one equally weighted slot; zero paid days leaves only the label.
        while (flameIndex < streak.paidDays) {
            val active = flameIndex < filled
            // Only the last lit flame glows (index 2 when filled is 3, none when filled is 0),
            // while atRisk highlights every flame.
            val centered = active && flameIndex == filled - 1
            Box(
                Modifier.weight(1.0f),
                contentAlignment = Alignment.BottomStart,
            ) {
                drawFlame(
                    size,
                    active,
                    streak.atRisk,
                    centered,
                )
            }
            flameIndex++
        }
        drawDayLabel(streak.isFreeDay)
    }
}

@Composable
fun drawDayLabel(isFreeDay: Boolean) {
    Box(
        Modifier
            .size(24.0.dp)
            .clip(RoundedCornerShape(8.0.dp))
            .background(if (isFreeDay) CardColors.Emerald else CardColors.Red),
        contentAlignment = Alignment.Center,
    ) {
        // The icon has no content description, so the row's merged description speaks for it; both
        // colors here switch on isFreeDay.
        Icon(
            imageVector = Icons.Filled.CardGiftcard,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = if (isFreeDay) CardColors.Orange else CardColors.Pink,
        )
    }
}

@Composable
fun drawStatusText(streak: StreakModel) {
    // atRisk is checked before isFreeDay here and below, so an at-risk free day shows peach "под
    // угрозой".
    val accent = if (streak.atRisk) {
        CardColors.Peach
    } else if (streak.isFreeDay) {
        CardColors.Gray
    } else {
        CardColors.Green
    }
    // Remaining days never go below zero: day 7 of 10 formats 3 and day 12 of 10 formats 0. Only
    // that count is mono.
    val parts = when {
        streak.atRisk -> listOf(
            TextPart("под угрозой", false),
        )
        streak.isFreeDay -> listOf(
            TextPart("бесплатный день", false),
        )
        else -> listOf(
            TextPart("ещё ", false),
            TextPart(
                DisplayFormats.formatDays((streak.paidDays - streak.day).coerceAtLeast(0)),
                true,
            ),
        )
    }
    renderParts(
        parts = parts,
        style = AppFonts.createSecondaryTextStyle(13, FontWeight.Bold),
        color = accent,
        monoColor = CardColors.White,
    )
}

@Composable
fun drawStreakSection(
    streak: StreakModel,
    facts: List<Fact>,
    expanded: Boolean,
    onToggle: () -> Unit,
) {
    // expanded comes from the caller and onToggle is passed through unchanged, so the caller holds
    // the open state.
    expandableSection(
        expanded = expanded,
        onToggle = onToggle,
        header = {
            drawStreakCount(streak, Modifier)
        },
        content = {
            factList(facts)
        },
    )
}

/** The streak's status line in a slot of the given [modifier] (the streak header's title). */
@Composable
fun streakText(streak: StreakModel, modifier: Modifier) {
    Box(modifier) { drawStatusText(streak) }
}

/** What is left to the discount's next step, as a status at the end of its header row. */
@Composable
fun drawStatusText(goal: LabeledOption) = streakText(goal)

/**
 * This overload uses a plain Modifier.
 */
@Composable
fun drawStreakCount(model: StreakModel) = drawStreakCount(model, Modifier)

@Composable
fun drawStreakCount(model: StreakModel, modifier: Modifier) {
    // Builds "Стрик 5" with only the day mono. The " / 10" tail follows in a smaller teal style,
    // padded 1 dp off the bottom of the bottom-aligned row.
    val values = listOf(
        TextPart("Стрик ", false),
        TextPart(model.day.toString(), true),
    )
    Row(modifier, verticalAlignment = Alignment.Bottom) {
        renderParts(
            parts = values,
            style = AppFonts.createSecondaryTextStyle(15, FontWeight.ExtraBold),
            color = CardColors.White,
            monoColor = CardColors.Pink,
        )
        renderParts(
            parts = listOf(
                TextPart(" / ${model.paidDays}", true),
            ),
            style = AppFonts.createSecondaryTextStyle(13, FontWeight.Bold),
            color = CardColors.Teal,
            modifier = Modifier.padding(
                bottom = 1.dp,
            ),
        )
    }
}
