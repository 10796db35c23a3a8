package app.booking

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.documents.showFormattedItems
import app.auth.OnboardingStepAction
import app.driver.model.OnboardingDocumentText
import app.intervals.ParkingUi
import app.ui.buttons.LinkButton
import app.ui.buttons.PrimaryButton
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.support.UiHelpers
import kotlinx.coroutines.launch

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

/**
 * The document as a PDF (the first commit's [OnboardingStepAction] kind 1 launching [SharePdfAction]): a signed document's PDF
 * comes from [onShare], any other is built from its text; saved in the cache and opened in a PDF viewer.
 */
@Composable
fun DocumentMenu(document: OnboardingDocumentText?, state: OnboardingUiState, onShare: suspend () -> ByteArray, documentError: MutableState<String?>) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val loading = remember { mutableStateOf(false) }
    LinkButton("PDF", {
        // The first commit's job: a null document does nothing; otherwise the old error is cleared before it starts.
        @Suppress("UNCHECKED_CAST")
        OnboardingStepAction(document, { documentError.value = it as String? }, scope, loading, onShare as (Any?) -> Any?, context, "${document?.docType}.pdf").invoke()
    }, enabled = document != null && !state.isBusy && !loading.value)
}
