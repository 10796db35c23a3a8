package app.ui.lists

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.consent2.BoundAction
import app.consent2.ItemLoader
import app.consent2.LegalDocumentsViewModel
import app.driver.model.LegalRegistryDoc
import app.screens2.KitCard
import app.ui.buttons.LinkButton
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.screens.formatDay

/** A legal document of the registry: its edition in force, the upcoming ones, and its text. */
@Composable
fun DocumentItem(document: LegalRegistryDoc, viewModel: LegalDocumentsViewModel) {
    KitCard {
        Text(document.title, color = KitColors.textPrimary, style = KitText.style(15, FontWeight.SemiBold))
        val current = document.current
        if (current != null) {
            Text("Редакция ${current.version}" + (current.effectiveFrom?.let { " от ${formatDay(it)}" } ?: ""), color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
            val open = { docType: String, version: Int -> viewModel.launch(null, ItemLoader(viewModel, docType, version)::invoke) }
            LinkButton("Читать текст", BoundAction(open, document, current, 0)::invoke, Modifier.padding(top = 2.dp))
        }
        document.upcoming.forEach { edition ->
            Text("Новая редакция ${edition.version}" + (edition.effectiveFrom?.let { " с ${formatDay(it)}" } ?: ""), color = KitColors.warningText, style = KitText.style(13, FontWeight.Normal))
        }
    }
}
