package editor

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.driver.model.Payout
import app.payout.BodyText
import app.payout.CardReloadWorker
import app.payout.CardStatusPoller
import app.payout.ChangeErrorHandler
import app.payout.DocumentsViewModel
import app.payout.PayoutDetailContent
import app.payout.PayoutListContent
import app.payout.PayoutStage
import app.payout.PayoutStatus
import app.payout.PayoutRow
import app.payout.KitCardContent
import app.payout.PayoutStepsContent
import app.payout.PayoutTexts
import app.payout.PayoutUiState
import app.payout.PayoutViewModel
import app.payout.PendingCardPoller
import app.payout.ProcessRequestCoroutine
import app.payout.ReserveLoader
import app.payout.SaveEditionCoroutine
import app.payout.Step
import app.payout.UpdateRequisiteLimit
import app.payout.submitCardNumber
import app.payout.ui.ViewModelFactory
import app.screens2.KitCard
import app.ui.buttons.PrimaryButton
import app.ui.cards.KitColors
import app.ui.buttons.SecondaryButton
import app.ui.focus.FocusHelper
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
        viewModel.viewModelScope.launch { CardStatusPoller(viewModel)() }
    }
    val focusManager = LocalFocusManager.current
    val focusHelper = remember(focusManager) { FocusHelper(focusManager) }
    val scrollState = rememberScrollState()
    ScreenContainer {
        if (state.stage == PayoutStage.FORM && !state.isAgencyEditionOpen) {
            PayoutListContent(viewModel, state, state.availability, focusHelper, scrollState, title ?: "Вывести", viewModel::start)
        } else Column(
            Modifier.fillMaxWidth().verticalScroll(scrollState).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            when (state.stage) {
                PayoutStage.FORM -> AgencyEdition(viewModel)
                PayoutStage.CODE -> PayoutCode(viewModel, state)
                PayoutStage.STATUS -> PayoutStatusContent(viewModel, state, onBack, onMoney)
            }
        }
    }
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
    SecondaryButton("Отправить код ещё раз", {
        val quote = state.quote
        if (quote != null && !state.isBusy) viewModel.viewModelScope.launch(block = ProcessRequestCoroutine(viewModel, quote))
    })
    SecondaryButton("Назад", { viewModel.state.update { it.copy(stage = PayoutStage.FORM, codeError = null) } })
}

@Composable
private fun ColumnScope.PayoutStatusContent(viewModel: PayoutViewModel, state: PayoutUiState, onBack: () -> Unit, onMoney: () -> Unit) {
    val payout = state.payout ?: return
    LaunchedEffect(payout.id) { PendingCardPoller(viewModel)() }
    Text(PayoutTexts.methodLabel(payout.method))
    val (background, tint) = when (payout.getStatusEnum()) {
        PayoutStatus.SUCCESS -> KitColors.positiveBackground to KitColors.positiveText
        PayoutStatus.PENDING -> KitColors.warningBackground to KitColors.warningText
        else -> KitColors.negativeBackground to KitColors.negativeText
    }
    val row = PayoutRow(PayoutTexts.statusLabel(payout), payout.statusText.ifBlank { null })
    KitCard { KitCardContent(background, row, payout, tint)(this, currentComposer, 0) }
    PayoutDetailContent(payout)
    PayoutStepsContent(payout)
    state.statusError?.let {
        Text(it)
        SecondaryButton("Обновить", { viewModel.viewModelScope.launch { CardReloadWorker(viewModel, payout.id)() } })
    }
    if ((payout.state == "created" || payout.state == "awaiting_approval")) {
        SecondaryButton("Отменить вывод", {
            if (!state.isCancelling) viewModel.viewModelScope.launch(block = UpdateRequisiteLimit(viewModel, payout))
        }, enabled = !state.isCancelling)
    }
    PrimaryButton("Готово", { if (state.openedForPayout) onBack() else viewModel.clearStatus() })
    SecondaryButton("К балансу", onMoney)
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
        BodyText(state.hasEditionToAccept, edition)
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
