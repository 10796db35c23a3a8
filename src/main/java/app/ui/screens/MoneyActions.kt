package app.ui.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import app.bank.ActionButton
import app.bank.ContractActions
import app.bank.DebtList
import app.bank.MoneyUiState
import app.bank.MoneyViewModel
import app.bank.cancelConsent
import app.bank.deleteCardFlow
import app.bank.loadCardList
import app.screens2.KitCard
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.KitColors
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The card block of the money tab: bound cards (make main, delete), binding a card, the card
 * consent row and the debt the card pays. [onTopUp] pays the debt from the balance instead.
 */
@Composable
fun MoneyActions(viewModel: MoneyViewModel, onTopUp: () -> Unit, state: State<MoneyUiState>) {
    val card = state.value.card ?: return
    val context = LocalContext.current
    KitCard {
        Text("КАРТА", color = KitColors.textSecondary, style = AppFonts.createSecondaryTextStyle(12, FontWeight.Bold))
        card.cards.orEmpty().forEach { bound ->
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    bound.displayMask() + if (bound.isPrimary) " · основная" else "",
                    Modifier.weight(1f),
                    color = KitColors.textPrimary,
                    style = AppFonts.createSecondaryTextStyle(14, FontWeight.Medium),
                )
                if (state.value.cardBusyId != bound.id) {
                    if (!bound.isPrimary) ActionButton("Основная", { viewModel.viewModelScope.launch { viewModel.loadCardList(bound) } })
                    if (bound.canDelete) ActionButton("Удалить", { viewModel.viewModelScope.launch { viewModel.deleteCardFlow(bound) } })
                }
            }
        }
        listOfNotNull(state.value.cardMessage, state.value.consentMessage, state.value.cardsNotice).forEach {
            Text(it, color = KitColors.textSecondary, style = AppFonts.createSecondaryTextStyle(13, FontWeight.Normal))
        }
        if (card.canAddCard != false) SecondaryButton("Привязать карту", viewModel::reload, enabled = !state.value.awaitingCard)
        ContractActions(
            card,
            state.value.consentBlockMessage,
            state.value.isConsentBusy,
            { viewModel.loadCache(context.cacheDir) },
            viewModel::toggleBlocking,
            { viewModel.viewModelScope.launch { viewModel.cancelConsent() } },
        )
    }
    card.debt?.let { debt ->
        DebtList(debt)
        ActionButton("Пополнить баланс", onTopUp)
    }
}
