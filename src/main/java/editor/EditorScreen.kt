package editor

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.driver.model.DisplayFormats
import app.driver.model.Payout
import app.payout.CardStatusPoller
import app.payout.ChangeErrorHandler
import app.payout.CommissionUpdater
import app.payout.DeleteRequisite
import app.payout.DocumentsViewModel
import app.payout.LoadRequisites
import app.payout.OpenBankPage
import app.payout.PayoutStage
import app.payout.PayoutTexts
import app.payout.PayoutUiState
import app.payout.PayoutViewModel
import app.payout.PendingCardPoller
import app.payout.ReserveLoader
import app.payout.SaveEditionCoroutine
import app.payout.Step
import app.payout.UpdateRequisiteLimit
import app.payout.deselectRequisite
import app.payout.submitCardNumber
import app.payout.ui.ViewModelFactory
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import screen.ScreenContainer

/**
 * The route `payout?id=`: the payout form (availability, method and requisite, amount, quote), the SMS code,
 * the status of a payout and the history. [id] opens that payout's status; [title] heads the form; [onBack]
 * leaves the route and [onMoney] returns to the money tab.
 */
@Composable
fun EditorScreen(id: Long?, title: String?, onBack: () -> Unit, onMoney: () -> Unit) {
    val context = LocalContext.current
    val viewModel: PayoutViewModel = viewModel(factory = ViewModelFactory(context))
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(id) {
        if (id != null) {
            viewModel.openPayout(Payout(id))
            viewModel.state.update { it.copy(openedForPayout = true) }
        }
    }
    // The bank page for a new card opens in the browser; the binding is then polled.
    LaunchedEffect(state.cardPageUrl) {
        val url = state.cardPageUrl ?: return@LaunchedEffect
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        viewModel.state.update { it.copy(cardPageUrl = null) }
        CardStatusPoller(viewModel)()
    }
    ScreenContainer {
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            when (state.stage) {
                PayoutStage.FORM -> if (state.isAgencyEditionOpen) AgencyEdition(viewModel) else PayoutForm(viewModel, state, title ?: "Вывод денег", onBack)
                PayoutStage.CODE -> PayoutCode(viewModel, state)
                PayoutStage.STATUS -> PayoutStatusContent(viewModel, state, onBack, onMoney)
            }
        }
    }
}

@Composable
private fun PayoutForm(viewModel: PayoutViewModel, state: PayoutUiState, title: String, onBack: () -> Unit) {
    Text(title)
    val availability = state.availability
    if (availability == null) {
        Text(state.loadError ?: "Считаем доступную сумму…")
        if (state.loadError != null) SecondaryButton("Повторить", viewModel::start)
    } else {
        Text("Доступно к выводу " + DisplayFormats.formatMoney(availability.available, false))
        state.reserveWhy?.let { Text(it.why) }
        state.validDetails.forEach { blocker ->
            Text(blocker.text)
            if (blocker.action == "accept_agency") SecondaryButton(blocker.actionTitle.ifBlank { "Открыть договор" }, {
                viewModel.state.update { it.copy(isAgencyEditionOpen = true) }
            })
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            state.availableMethods.forEach { method ->
                SecondaryButton(PayoutTexts.methodLabel(method.value) + if (method == state.method) " ✓" else "", {
                    viewModel.state.update { s ->
                        val first = s.availability?.requisites?.firstOrNull { it.payoutKind == method && it.isActive }
                        viewModel.applyQuote(s.copy(method = method, quote = null), first)
                    }
                })
            }
        }
        availability.requisites.filter { it.payoutKind == state.method }.forEach { requisite ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    requisite.bankName + " " + requisite.mask + if (requisite.id == state.requisite?.id) " ✓" else "",
                    Modifier.weight(1f).clickable { viewModel.state.update { viewModel.withSelectedCard(it, requisite) } },
                )
                Text("Удалить", Modifier.clickable { viewModel.state.update { it.copy(removeCandidate = requisite) } })
            }
        }
        state.removeCandidate?.let { requisite ->
            Text("Удалить реквизиты ${requisite.mask}?")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PrimaryButton("Удалить реквизиты", {
                    if (!state.isRemoving) viewModel.viewModelScope.launch(block = DeleteRequisite(viewModel, requisite))
                }, loading = state.isRemoving)
                SecondaryButton("Оставить", { viewModel.state.update { it.copy(removeCandidate = null) } })
            }
        }
        if (state.method == app.driver.model.CardType.SBP) {
            SecondaryButton("Выбрать банк СБП", {
                viewModel.state.update { it.copy(isBankPickerOpen = true, bankQuery = "") }
                if (viewModel.state.value.banks.isEmpty()) viewModel.viewModelScope.launch(block = LoadRequisites(viewModel))
            })
            if (state.isBankPickerOpen) BankPicker(viewModel, state)
        } else {
            SecondaryButton("Добавить карту", {
                if (!state.isCardStarting) viewModel.viewModelScope.launch(block = OpenBankPage(viewModel))
            })
        }
        listOfNotNull(state.cardNotice, state.cardError, state.banksError).forEach { Text(it) }
        OutlinedTextField(
            value = state.amountText,
            onValueChange = viewModel::onAmountChange,
            label = { Text("Сумма") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier.fillMaxWidth(),
        )
        state.validationError()?.let { Text(it) }
        state.currentCommission()?.let { Text("Комиссия " + DisplayFormats.formatMoney(it, false)) }
        listOfNotNull(state.quoteNotice, state.formError).forEach { Text(it) }
        PrimaryButton("Вывести", {
            val amount = state.parseAmount()
            val requisite = state.requisite
            if (state.isWithdrawable && amount != null && requisite != null) {
                viewModel.viewModelScope.launch(block = CommissionUpdater(viewModel, state, amount, requisite))
            }
        }, enabled = state.isWithdrawable, loading = state.isBusy)
    }
    PayoutHistory(state.history, viewModel::openPayout)
    SecondaryButton("Назад", onBack)
}

@Composable
private fun BankPicker(viewModel: PayoutViewModel, state: PayoutUiState) {
    OutlinedTextField(
        value = state.bankQuery,
        onValueChange = { text -> viewModel.state.update { it.copy(bankQuery = text) } },
        label = { Text("Поиск банка") },
        modifier = Modifier.fillMaxWidth(),
    )
    if (state.isBanksLoading) Text("Загружаем банки…")
    state.banks.filter { it.name.contains(state.bankQuery.trim(), ignoreCase = true) }.forEach { bank ->
        Text(bank.name, Modifier.fillMaxWidth().clickable(enabled = !state.isBankSaving) {
            viewModel.viewModelScope.launch { deselectRequisite(this, viewModel, bank) }
        }.padding(vertical = 8.dp))
    }
    SecondaryButton("Закрыть", viewModel::closeBankPicker)
}

@Composable
private fun PayoutCode(viewModel: PayoutViewModel, state: PayoutUiState) {
    var code by remember { mutableStateOf("") }
    Text("Код из SMS" + (state.codeSession?.phone?.let { " на $it" } ?: ""))
    OutlinedTextField(
        value = code,
        onValueChange = { code = it.filter(Char::isDigit) },
        label = { Text("Код") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        modifier = Modifier.fillMaxWidth(),
    )
    state.codeError?.let { Text(it) }
    PrimaryButton("Подтвердить", {
        val quote = state.quote
        if (quote != null && !state.isBusy) viewModel.viewModelScope.launch { submitCardNumber(viewModel, quote, code) }
    }, enabled = code.isNotBlank(), loading = state.isBusy)
    SecondaryButton("Назад", { viewModel.state.update { it.copy(stage = PayoutStage.FORM, codeError = null) } })
}

@Composable
private fun PayoutStatusContent(viewModel: PayoutViewModel, state: PayoutUiState, onBack: () -> Unit, onMoney: () -> Unit) {
    val payout = state.payout ?: return
    LaunchedEffect(payout.id) { PendingCardPoller(viewModel)() }
    Text(PayoutTexts.methodLabel(payout.method))
    Text(DisplayFormats.formatMoney(payout.amount, false))
    Text(PayoutTexts.statusLabel(payout))
    if (payout.statusText.isNotBlank()) Text(payout.statusText)
    state.statusError?.let { Text(it) }
    if ((payout.state == "created" || payout.state == "awaiting_approval")) {
        SecondaryButton("Отменить вывод", {
            if (!state.isCancelling) viewModel.viewModelScope.launch(block = UpdateRequisiteLimit(viewModel, payout))
        }, enabled = !state.isCancelling)
    }
    PrimaryButton("Готово", { if (state.openedForPayout) onBack() else viewModel.clearStatus() })
    SecondaryButton("К балансу", onMoney)
}

@Composable
private fun PayoutHistory(history: List<Payout>, onOpen: (Payout) -> Unit) {
    if (history.isEmpty()) return
    Text("История выводов")
    history.forEach { payout ->
        Text(
            DisplayFormats.formatMoney(payout.amount, false) + " · " + PayoutTexts.statusLabel(payout),
            Modifier.fillMaxWidth().clickable { onOpen(payout) }.padding(vertical = 6.dp),
        )
    }
}

/** The agency edition: read to the end, ask for the SMS code, accept with it. */
@Composable
private fun AgencyEdition(payouts: PayoutViewModel) {
    val context = LocalContext.current
    val viewModel: DocumentsViewModel = viewModel(factory = ViewModelFactory(context))
    val state by viewModel.uiState.collectAsState()
    var code by remember { mutableStateOf("") }
    LaunchedEffect(Unit) { viewModel.refresh() }
    LaunchedEffect(state.accepted) {
        if (state.accepted) {
            payouts.state.update { it.copy(isAgencyEditionOpen = false) }
            payouts.start()
        }
    }
    val edition = state.edition
    Text(edition?.title ?: state.loadError ?: "Загружаем договор…")
    edition?.let { Text(it.text) }
    listOfNotNull(state.errorMessage, state.codeError).forEach { Text(it) }
    if (edition != null && state.step == Step.READ) {
        SecondaryButton(if (state.reachedEnd) "Дочитано" else "Я дочитал до конца", {
            if (!state.reachedEnd) {
                viewModel.state.update { it.copy(reachedEnd = true) }
                viewModel.viewModelScope.launch(block = ChangeErrorHandler(viewModel))
            }
        })
        PrimaryButton("Получить код", {
            if (state.hasEditionToAccept && state.reachedEnd && !state.isBusy) viewModel.viewModelScope.launch(block = ReserveLoader(viewModel))
        }, enabled = state.reachedEnd, loading = state.isBusy)
    }
    if (edition != null && state.step == Step.CODE) {
        OutlinedTextField(value = code, onValueChange = { code = it.filter(Char::isDigit) }, label = { Text("Код из SMS") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), modifier = Modifier.fillMaxWidth())
        PrimaryButton("Принять договор", {
            if (!state.isBusy) viewModel.viewModelScope.launch { SaveEditionCoroutine(viewModel, code, edition.sha256)() }
        }, enabled = code.isNotBlank(), loading = state.isBusy)
    }
    SecondaryButton("Назад", { payouts.state.update { it.copy(isAgencyEditionOpen = false) } })
}
