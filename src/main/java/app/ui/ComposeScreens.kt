package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.consent2.LegalDocumentsUiState
import app.driver.model.CardStatus
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.KitColors
import app.ui.cards.KitText

/** Screens' parts as their restart lambdas call them: the legal documents' and the money tab's card. */
object ComposeScreens {
    /**
     * A new edition of the rental rules waiting for the driver: its version and summary;
     * «Принять» hands the version and its SHA-256 to [onAccept], «Позже» calls [onLater].
     */
    @JvmStatic
    @Composable
    fun RulesBanner(state: LegalDocumentsUiState, onAccept: (Int, String) -> Unit, onLater: () -> Unit) {
        val pending = state.rules?.pending ?: return
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Новая редакция Правил аренды № ${pending.version}", color = KitColors.textPrimary, style = KitText.style(15, FontWeight.SemiBold))
            if (pending.changesSummary.isNotEmpty()) {
                Text(pending.changesSummary, color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
            }
            PrimaryButton("Принять", { onAccept(pending.version, pending.sha256) }, loading = state.isBusy)
            SecondaryButton("Позже", onLater)
        }
    }

    /** The documents' loading: a spinner with «Отмена», the error with «Повторить», or «Готово». */
    @JvmStatic
    @Composable
    fun ContractScreen(state: LegalDocumentsUiState, onCancel: () -> Unit, onRetry: () -> Unit, onDone: () -> Unit) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            val message = state.message
            when {
                state.isLoading || state.isBusy -> {
                    CircularProgressIndicator()
                    SecondaryButton("Отмена", onCancel)
                }
                message != null -> {
                    Text(message, color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
                    PrimaryButton("Повторить", onRetry)
                }
                else -> PrimaryButton("Готово", onDone)
            }
        }
    }

    /** The bound card (or that none is); [consentRequired] adds that the debit consent is still to give. */
    @JvmStatic
    @Composable
    fun CardBalanceDetails(status: CardStatus, modifier: Modifier = Modifier, enabled: Boolean = true, consentRequired: Boolean = false) {
        Column(modifier) {
            Text(
                if (status.bound) "Карта •••• ${status.last4.orEmpty()}" else "Карта не привязана",
                color = if (enabled) KitColors.textPrimary else KitColors.textMuted,
                style = KitText.style(15, FontWeight.Medium),
            )
            if (consentRequired) Text("Нужно согласие на списание", color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
        }
    }
}
