package app.account

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.driver.model.CarReturn
import app.payout.ui.PayoutUiHelpers
import app.ui.cards.CardColors.Amber
import app.ui.cards.CardColors.Cyan
import app.ui.cards.CardColors.Sand
import app.ui.cards.secondary
import app.ui.support.ColorTokens

// Moved from RequestSections.kt (its other sections wait in src/pending for what they name).
@Composable
internal fun RequestDocuments(
    request: CarReturn,
    isAttaching: Boolean,
    onAttach: () -> Unit,
    message: String?
) {
    Text("Документы к причине", style = secondary(12, ColorTokens.Strong), color = Cyan)
    request.documents.forEach { file ->
        Text(
            text = "• " + file.fileName.ifBlank { "Документ" },
            color = Amber,
            style = secondary(13, ColorTokens.Regular)
        )
    }
    // The attach button, message and size hint appear only when attaching is allowed. Documents
    // already attached are listed regardless.
    if (request.canAttachDocument) {
        PayoutUiHelpers.SecondaryButton(
            label = if (isAttaching) "Отправляем…" else "Приложить документ",
            onClick = onAttach,
            enabled = !isAttaching
        )
        message?.let {
            Text(it, color = Sand, style = secondary(13, ColorTokens.Medium))
        }
        Text(
            "Фото или PDF до 10 МБ — сотрудник парка увидит его вместе с заявкой.",
            color = Cyan,
            style = secondary(12, ColorTokens.Regular)
        )
    }
}
