package app.booking

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.documents.showFormattedItems
import app.driver.model.OnboardingDocumentText
import app.intervals.ParkingUi
import app.ui.buttons.LinkButton
import app.ui.buttons.PrimaryButton
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.support.UiHelpers

/*
 * The document read to its end ("Дочитать до конца"): the source form of SignFlowContent's kind 0 (the footer),
 * the text and the PDF menu the reading step shows.
 */

/** The document's text; [reachedEnd] is set and [onReachedEnd] runs once its last paragraph shows. */
@Composable
fun DocumentReadContent(document: OnboardingDocumentText?, onReachedEnd: () -> Unit, reachedEnd: MutableState<Boolean>) {
    Box(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        if (document == null) {
            UiHelpers.Gap(6, 48, 1, null)
        } else {
            showFormattedItems(document.title, document.text, 12, document.id to document.textSha256, {
                if (!reachedEnd.value) {
                    reachedEnd.value = true
                    onReachedEnd()
                }
            }, null)
        }
    }
}

/** The message and the error over "Документ прочитан", which waits until the text was read to its end. */
@Composable
fun DocumentReadFooter(
    state: OnboardingUiState,
    onConfirm: () -> Unit,
    document: OnboardingDocumentText?,
    documentError: MutableState<String?>,
    reachedEnd: MutableState<Boolean>,
) {
    documentError.value?.let { ParkingUi.BodyText(it) }
    state.errorMessage?.let { ParkingUi.BodyText(it) }
    // Кнопка доступна, когда документ пролистан до конца и он загружен.
    PrimaryButton("Документ прочитан", onConfirm, loading = state.isBusy, enabled = reachedEnd.value && document != null)
    // The hint stays visible until the document has been scrolled to the end.
    if (!reachedEnd.value) {
        Text("Чтобы продолжить, документ нужно пролистать до конца.", color = CardColors.textSecondary, style = AppFonts.createSecondaryTextStyle(11, FontWeight.Normal))
    }
}

/** The document as a PDF: [onShare] gets its type. */
@Composable
fun DocumentMenu(document: OnboardingDocumentText?, state: OnboardingUiState, onShare: (String) -> Unit, documentError: MutableState<String?>) {
    LinkButton("PDF", {
        documentError.value = null
        document?.let { onShare(it.docType) }
    }, enabled = document != null && !state.isBusy)
}
