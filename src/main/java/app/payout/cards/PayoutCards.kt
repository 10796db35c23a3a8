package app.payout.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.driver.model.CardType
import app.driver.model.DisplayFormats
import app.driver.model.PayoutAvailability
import app.payout.CommissionUpdater
import app.payout.DeleteRequisite
import app.payout.LoadRequisites
import app.payout.OpenBankPage
import app.payout.PayoutTexts
import app.payout.PayoutUiState
import app.payout.PayoutViewModel
import app.payout.deselectRequisite
import app.payout.ui.ScreenContent
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.KitColors
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
private fun PayoutCard(content: @Composable ColumnScope.() -> Unit) = Column(
    Modifier.fillMaxWidth().background(KitColors.surface, RoundedCornerShape(16.dp)).padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
    content = content,
)

/** One label and value row of a payout's details. */
@Composable
fun PayoutInfoRow(label: String, value: String, emphasized: Boolean) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), color = KitColors.textSecondary)
        Text(value, color = if (emphasized) KitColors.accent else KitColors.textPrimary)
    }
}

/** What may be taken out now, what stays for the coming charge and why, and what blocks a payout. */
@Composable
fun PayoutBalanceCard(state: PayoutUiState, availability: PayoutAvailability, loader: PayoutViewModel) = PayoutCard {
    Text("Доступно к выводу", color = KitColors.textSecondary)
    Text(DisplayFormats.formatMoney(availability.available, false), color = KitColors.textPrimary)
    PayoutInfoRow("На балансе", DisplayFormats.formatMoney(availability.balance, false), false)
    if (availability.reserveText.isNotBlank()) Text(availability.reserveText, Modifier.clickable {
        loader.state.update { it.copy(isWhyOpen = !it.isWhyOpen, reserveWhy = it.availability?.reserve?.let { r -> PayoutTexts.reserveSummary(r, loader.clock()) }) }
    }, color = KitColors.textSecondary)
    state.reserveWhy?.takeIf { state.isWhyOpen }?.let { Text(it.why, color = KitColors.textSecondary) }
    for (blocker in state.validDetails) {
        Text(blocker.text, color = KitColors.warningText)
        // The agency edition is accepted on this screen; other blockers only tell what to do.
        if (blocker.action == "accept_agency") {
            SecondaryButton(blocker.actionTitle.ifBlank { "Открыть договор" }, { loader.state.update { it.copy(isAgencyEditionOpen = true) } })
        }
    }
}

/** The method, the requisite of that method, removing one, and adding one (an SBP bank or a card through the bank page). */
@Composable
fun PayoutActions(state: PayoutUiState, availability: PayoutAvailability, loader: PayoutViewModel) = PayoutCard {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (method in state.availableMethods) {
            SecondaryButton(PayoutTexts.methodLabel(method.value) + if (method == state.method) " ✓" else "", {
                loader.state.update { s ->
                    val first = s.availability?.requisites?.firstOrNull { it.payoutKind == method && it.isActive }
                    loader.applyQuote(s.copy(method = method, quote = null), first)
                }
            }, Modifier.weight(1f))
        }
    }
    for (requisite in availability.requisites.filter { it.payoutKind == state.method }) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                listOf(requisite.bankName, requisite.mask).filter { it.isNotBlank() }.joinToString(" ") + if (requisite.id == state.requisite?.id) " ✓" else "",
                Modifier.weight(1f).clickable { loader.state.update { loader.withSelectedCard(it, requisite) } },
                color = KitColors.textPrimary,
            )
            Text("Удалить", Modifier.clickable { loader.state.update { it.copy(removeCandidate = requisite) } }, color = KitColors.negativeText)
        }
    }
    state.removeCandidate?.let { requisite ->
        Text("Удалить реквизиты ${requisite.mask}?", color = KitColors.textPrimary)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PrimaryButton("Удалить реквизиты", {
                if (!loader.state.value.isRemoving) loader.viewModelScope.launch(block = DeleteRequisite(loader, requisite))
            }, loading = state.isRemoving)
            SecondaryButton("Оставить", { loader.state.update { it.copy(removeCandidate = null) } })
        }
    }
    if (state.method == CardType.SBP) {
        SecondaryButton("Выбрать банк СБП", {
            loader.state.update { it.copy(isBankPickerOpen = true, bankQuery = "") }
            if (loader.state.value.banks.isEmpty()) loader.viewModelScope.launch(block = LoadRequisites(loader))
        })
        ScreenContent(7, state)(currentComposer, 0)
        if (state.isBankPickerOpen) {
            OutlinedTextField(state.bankQuery, { text -> loader.state.update { it.copy(bankQuery = text) } }, Modifier.fillMaxWidth(), label = { Text("Поиск банка") })
            if (state.isBanksLoading) Text("Загружаем банки…", color = KitColors.textSecondary)
            for (bank in state.banks.filter { it.name.contains(state.bankQuery.trim(), ignoreCase = true) }) {
                Text(bank.name, Modifier.fillMaxWidth().clickable(enabled = !state.isBankSaving) {
                    loader.viewModelScope.launch { deselectRequisite(this, loader, bank) }
                }.padding(vertical = 8.dp), color = KitColors.textPrimary)
            }
            SecondaryButton("Закрыть", loader::closeBankPicker)
        }
    } else {
        SecondaryButton("Добавить карту", { if (!loader.state.value.isCardStarting) loader.viewModelScope.launch(block = OpenBankPage(loader)) })
    }
    // With banks listed, the SBP notice (ScreenContent kind 7) shows the banks' error.
    for (text in listOfNotNull(state.cardNotice, state.cardError, state.banksError.takeIf { state.method != CardType.SBP || state.banks.isEmpty() })) Text(text, color = KitColors.textSecondary)
}

/** The amount, its check against the limits and the commission it takes. */
@Composable
fun PayoutCargoHint(state: PayoutUiState, availability: PayoutAvailability, loader: PayoutViewModel, onDone: () -> Unit) = PayoutCard {
    OutlinedTextField(
        value = state.amountText,
        onValueChange = loader::onAmountChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Сумма") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
    )
    SecondaryButton(PayoutTexts.withdrawAllLabel(availability.available), { loader.onAmountChange(availability.available.toLong().toString()) })
    state.validationError()?.let { Text(it, color = KitColors.negativeText) }
    state.currentCommission()?.let { PayoutInfoRow("Комиссия", DisplayFormats.formatMoney(it, false), false) }
}

/** The payout button with the quote's notice and the form's error. */
@Composable
fun PayoutWithdrawForm(state: PayoutUiState, title: String, loader: PayoutViewModel, onRetry: () -> Unit) = PayoutCard {
    for (text in listOfNotNull(state.quoteNotice, state.formError)) Text(text, color = KitColors.warningText)
    PrimaryButton(title, {
        val amount = state.parseAmount()
        val requisite = state.requisite
        if (state.isWithdrawable && amount != null && requisite != null) {
            loader.viewModelScope.launch(block = CommissionUpdater(loader, state, amount, requisite))
        }
    }, enabled = state.isWithdrawable, loading = state.isBusy)
    if (state.formError != null) SecondaryButton("Обновить", onRetry)
}
