/*
 * Builds the Compose cards for the shift screen's booking and onboarding states. BookingCard
 * renders an existing booking: a status icon, optional car, until and note lines, wrapping chips
 * for each BookingStep, and a button that calls onOpen. EmptyCarState and OnboardingSteps both
 * offer the same machine-choice button wired to onOnboarding, the latter listing stepTitles as
 * numbered rows through StepRow. Balance shows a rounded ruble amount. The composables keep no
 * state of their own; they read their arguments, the fixed tone and colour objects, and in one
 * case a composition local.
 */
package app.shift

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.driver.model.DisplayFormats
import app.payout.ui.TonedIcon
import app.screens.AppScreens
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.CardTones
import kotlin.math.roundToInt

/**
 * OnboardingSteps shows these in list order, numbered from 1, so adding or removing an entry
 * changes the row count and numbering with no other edit.
 */
val stepTitles = listOf(
    "Выбор машины в каталоге",
    "Проверка документов",
    "Подпись договора у машины",
)

/**
 * The opt-in is needed for FlowRow, which lays out the step chips. Every call renders the status
 * icon and the open button, while the middle sections appear only when their data is present.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BookingCard(
    card: BookingCardModel,
    onOpen: () -> Unit,
) {
    val tone = CardTones.TertiaryTone
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(toneModifier(tone, 28.dp))
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        TonedIcon(Icons.Default.Build, card.status, tone)
        // Copying the nullable fields into local vals lets the null checks below smart-cast them
        // to non-null types without !! on each use.
        val note = card.note
        val until = card.until
        val car = card.car
        // The details block is only shown when at least one of its lines is present.
        if (car != null || until != null || note != null) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                if (car != null) {
                    Text(
                        text = car,
                        color = CardColors.White,
                        style = AppFonts.createSecondaryTextStyle(28, FontWeight.W900).copy(lineHeight = 31.sp),
                    )
                }
                if (until != null) {
                    // The until value goes through renderParts rather than a plain Text, with a
                    // monoColor passed separately from the body colour.
                    renderParts(
                        parts = until,
                        style = AppFonts.createSecondaryTextStyle(14, FontWeight.W600),
                        color = tone.body,
                        monoColor = CardColors.White,
                    )
                }
                if (note != null) {
                    Text(
                        text = note,
                        color = tone.body,
                        style = AppFonts.createSecondaryTextStyle(13, FontWeight.W600),
                    )
                }
            }
        }
        // An empty list skips the FlowRow entirely, so no zero-height child gets an extra 14 dp
        // gap in the column.
        if (card.steps.isNotEmpty()) {
            // Chips wrap onto further lines when the card is too narrow, with 6 dp between chips
            // and between lines.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                card.steps.forEach { step ->
                    SelectableOption(step)
                }
            }
        }
        labeledButton(text = "Открыть бронь", onClick = onOpen)
    }
}

@Composable
fun EmptyCarState(onOnboarding: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(CardColors.Indigo)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = "Нет активной машины",
            color = CardColors.White,
            style = AppFonts.createSecondaryTextStyle(15, FontWeight.W900),
        )
        // The hint comes from the LocalBookingHint composition local and is lowercased because it
        // is inserted mid-sentence after a dash.
        val hint = LocalBookingHint.current.lowercase()
        Text(
            text = "Машину можно выбрать здесь же — $hint",
            color = CardColors.Gray,
            style = AppFonts.createSecondaryTextStyle(13, FontWeight.W600),
        )
        // Same button and label as in OnboardingSteps, both invoking onOnboarding.
        AppScreens.ChooseMachineButton(onClick = onOnboarding) {
            Text("Выбрать машину")
        }
    }
}

@Composable
fun OnboardingSteps(onOnboarding: () -> Unit) {
    val tone = CardTones.TertiaryTone
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(toneModifier(tone, 28.dp))
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = "Машина для работы в\u00a0такси",
                modifier = Modifier.semantics(mergeDescendants = false) { heading() },
                color = CardColors.White,
                style = AppFonts.createSecondaryTextStyle(26, FontWeight.W900).copy(lineHeight = 30.sp),
            )
            Text(
                text = "Три шага — и можно на линию",
                color = tone.body,
                style = AppFonts.createSecondaryTextStyle(14, FontWeight.W600),
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(CardTones.PanelColor)
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // forEachIndexed is zero-based, so index + 1 gives the displayed numbers 1, 2 and 3
            // for the three titles.
            stepTitles.forEachIndexed { index, title ->
                StepRow(index = index + 1, text = title)
            }
        }
        AppScreens.ChooseMachineButton(onClick = onOnboarding) {
            Text("Выбрать машину")
        }
    }
}

/**
 * Draws a 30 dp circle holding the step number, vertically centred beside the step title.
 */
@Composable
private fun StepRow(index: Int, text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(30.dp)
                .background(color = CardColors.Red, shape = CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = index.toString(),
                color = CardColors.Amber,
                style = AppFonts.createTextStyle(14, FontWeight.W800),
            )
        }
        Text(
            text = text,
            color = CardColors.White,
            style = AppFonts.createSecondaryTextStyle(15, FontWeight.W800),
        )
    }
}

@Composable
fun Balance(amount: Double) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(CardColors.Indigo)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "Баланс",
            modifier = Modifier.weight(1f),
            color = CardColors.White,
            style = AppFonts.createSecondaryTextStyle(14, FontWeight.W800),
        )
        Text(
            text = DisplayFormats.formatRubles(amount.roundToInt().toDouble(), false),
            color = if (amount < 0.0) CardColors.Peach else CardColors.White,
            style = AppFonts.createTextStyle(17, FontWeight.W800),
        )
    }
}

@Composable
fun SelectableOption(step: BookingStep) {
    Box(
        modifier = Modifier
            .heightIn(min = 28.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(if (step.done) CardColors.SelectedBackground else CardTones.ShadowColor)
            .padding(horizontal = 10.dp, vertical = 4.dp)
            .clearAndSetSemantics {
                contentDescription = step.title
                selected = step.done
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = if (step.done) "✓ " + step.title else step.title,
            color = if (step.done) CardColors.SelectedText else CardColors.White,
            style = AppFonts.createSecondaryTextStyle(12, FontWeight.W900),
        )
    }
}
