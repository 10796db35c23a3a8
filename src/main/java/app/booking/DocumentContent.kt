/*
 * Renders the amendment card as a clipped, padded box holding one of three contents. An error
 * shows a retry label, a loaded document shows its formatted text, and anything else shows a gap.
 * The error check runs first, so an error wins even when a document is present. Money changes
 * arrive as one semicolon-separated string and become text rows in an extra section under the
 * body.
 */
package app.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.documents.showFormattedItems
import app.driver.model.Amendment
import app.ui.cards.CardColors
import app.ui.cards.Dimens
import app.ui.cards.Radii
import app.ui.support.UiHelpers

class DocumentContent(
    val hasError: Boolean,
    val state: AmendmentUiState,
    val onRetry: () -> Unit,
    val document: Amendment?,
    val signatureState: MutableState<Any?>,
    val viewModel: PaymentViewModel,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Dimens.screenPadding)
                .clip(RoundedCornerShape(Radii.card))
                .background(CardColors.cardBackground, RectangleShape)
                .padding(16.dp),
        ) {
            if (hasError) {
                UiHelpers.RetryLabel(
                    title = "Допсоглашение не загрузилось",
                    message = state.errorMessage,
                    onRetry = onRetry,
                )
            } else if (document != null && !state.isLoading) {
                // Splits on semicolons, trims each piece and drops blanks. For example, "+500 ;
                // ;-200" yields the rows "+500" and "-200".
                val moneyLines = document.moneyChange
                    .split(';')
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }

                val docTitle = document.title ?: ""
                val docText = document.text
                val docId = document.id
                val docStep = state.step
                // Remembered per signatureState and viewModel, so recompositions pass the same
                // lambda instance to showFormattedItems.
                val onSignature = remember(signatureState, viewModel) {
                    { viewModel.onSignature(signatureState) }
                }

                // Null when no money lines remain, so no extra section is passed at all.
                val moneyRows: (@Composable () -> Unit)? = if (moneyLines.isEmpty()) {
                    null
                } else {
                    { moneyLines.forEach { Text(it) } }
                }

                // The key pairs the document id with the current step, so it changes whenever
                // either one changes.
                showFormattedItems(
                    title = docTitle,
                    body = docText,
                    bodyTopPadding = 12,
                    key = Pair(docId, docStep),
                    onSignature = onSignature,
                    extraSection = moneyRows,
                )
            } else {
                // Reached while loading, or when there is no document and no error.
                UiHelpers.Gap(6, 48, 1, null)
            }
        }
    }
}
