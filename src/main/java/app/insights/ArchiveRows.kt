package app.insights

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dates.formatDate
import app.driver.model.LegalArchiveDoc
import app.payout.CardViewModel2
import app.payout.ParksSection
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import java.time.Instant

/** A document's title above its editions in the legal archive list (ActionLambda kind 4). */
@Composable
fun LegalArchiveTitle(doc: LegalArchiveDoc) {
    Text(doc.title, color = CardColors.textPrimary, style = AppFonts.text(16, FontWeight.SemiBold))
}

/** One edition of a document; one in force at [now] is marked so. A click opens it: onOpen(docType, version). */
@Composable
fun LegalArchiveEditionRow(doc: LegalArchiveDoc, index: Int, now: Instant, onOpen: Function2<*, *, *>) {
    val edition = doc.editions[index]
    @Suppress("UNCHECKED_CAST")
    val open = onOpen as (String, Int?) -> Unit
    val inForce = edition.effectiveFrom?.isAfter(now) != true && edition.effectiveTo?.isBefore(now) != true
    Column(Modifier.fillMaxWidth().clickable { open(doc.docType, edition.version) }.padding(vertical = 6.dp)) {
        Text("Редакция ${edition.version}" + if (inForce) " · действует" else "", color = CardColors.textPrimary,
            style = AppFonts.text(14, FontWeight.Medium))
        Text("с " + formatDate(edition.effectiveFrom), color = CardColors.textSecondary, style = AppFonts.text(12, FontWeight.Normal))
    }
}

/** One entry of the parks list (ActionLambda kind 5). */
@Composable
fun ParkEntryRow(entry: Any?, section: ParksSection, viewModel: CardViewModel2) {
    Text(entry.toString(), color = CardColors.textPrimary, style = AppFonts.text(14, FontWeight.Normal))
}
