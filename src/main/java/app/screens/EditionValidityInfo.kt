package app.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.dates.formatDate
import app.driver.model.PayoutAgencyEdition
import app.ui.cards.AppFonts
import app.ui.cards.CardColors

/** Since when the agency edition counts; nothing while its start is unknown. */
@Composable
fun EditionValidityInfo(edition: PayoutAgencyEdition) {
    val from = edition.effectiveFrom ?: return
    Text("Действует с ${formatDate(from)}", color = CardColors.textSecondary, style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium))
}
