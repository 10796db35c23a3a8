/*
 * Lays out the car's legal documents and rental notes as cards, along with small text rows reused
 * inside those cards. carDocumentsSection is the entry point: it reads car.legal, hands the
 * cleaned territory list to RentalInfoBlock and the insurance data to carNote, which wraps
 * ParkingSection. textWithCrossfade keeps an expand flag that survives recreation and animates the
 * row's size when its content changes. headline, labeledValue and bulletedLine are leaf rows that
 * share the file's colour and font helpers.
 */
@file:JvmName("CarScreens")

package app.account

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.driver.model.CarKasko
import app.driver.model.CatalogCar
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.screens2.ActionRow
import app.screens2.OnboardingScreens
import java.time.format.DateTimeFormatter

@Composable
fun carDocumentsSection(car: CatalogCar) {
    // With no legal data nothing is drawn at all, including the insurance card.
    val legal = car.legal ?: return
    // Blank names are dropped first, so a list such as "", " ", "Zone" counts as one territory and
    // a list of only blanks counts as empty.
    val forbiddenTerritories = legal.forbiddenTerritories.filter { !it.isBlank() }
    // The rental card appears when either a use mode title or at least one real territory exists;
    // rental terms are always hidden here.
    if (!car.useModeTitle.isBlank() || forbiddenTerritories.isNotEmpty()) {
        OnboardingScreens.ShadowCard {
            RentalInfoBlock(car, showRentalTerms = false, forbiddenTerritories = forbiddenTerritories)
        }
    }
    val kasko = legal.kasko
    // A null hasPolicy counts as no policy, so the insurance card needs an explicit true.
    if (kasko != null && kasko.hasPolicy == true) {
        carNote(kasko)
    }
}

/**
 * JvmField exposes this as a plain static field for Java callers; the pattern gives a two-digit
 * day and month and a four-digit year, separated by dots.
 */
@JvmField
val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

@Composable
fun carNote(kasko: CarKasko) {
    OnboardingScreens.ShadowCard {
        ParkingSection(kasko)
    }
}

@Composable
fun textWithCrossfade(text: String) {
    // rememberSaveable keeps the flag across configuration changes, and it starts collapsed.
    val expanded = rememberSaveable { mutableStateOf(false) }
    ActionRow(modifier = Modifier.animateContentSize()) {
        // The MutableState itself is passed rather than its value, so CarFeedbackBlock is able to
        // both read and write it.
        CarFeedbackBlock(expanded, text)
    }
}

@Composable
fun headline(text: String) {
    Text(
        text = text,
        color = CardColors.Cyan,
        style = AppFonts.createSecondaryTextStyle(
            size = 11,
            weight = FontWeight.Bold,
        ),
    )
}

@Composable
fun labeledValue(label: String, value: String, bold: Boolean = true) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = CardColors.Cyan,
            style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium),
        )
        // weight(1f) gives the value all width the label leaves, so long values wrap and align
        // right while the label keeps its natural width.
        Text(
            text = value,
            color = CardColors.White,
            style = if (bold) {
                AppFonts.createTextStyle(14, FontWeight.Bold)
            } else {
                AppFonts.createSecondaryTextStyle(14, FontWeight.Bold)
            },
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.End,
        )
    }
}

@Composable
fun bulletedLine(text: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("•", color = CardColors.Rose, style = AppFonts.createSecondaryTextStyle(13, FontWeight.Bold))
        // The weight keeps wrapped lines indented past the bullet instead of flowing under it.
        Text(
            text = text,
            color = CardColors.Amber,
            style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium),
            modifier = Modifier.weight(1f),
        )
    }
}
