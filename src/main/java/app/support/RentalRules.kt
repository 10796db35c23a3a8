package app.support

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.consent.ConsentActionInvoker
import app.consent2.ConfirmWhenReadyAction
import app.consent2.DocumentViewModel
import app.consent2.EditorState
import app.consent2.MarkShownAction
import app.consent2.TextEditorContent
import app.consent2.PageContent
import app.payout.ui.ViewModelFactory
import app.ui.buttons.LinkButton
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.screens2.unsafeCast
import kotlinx.coroutines.flow.update

/** The rental rules' heading over [content] (the first commit calls it as `AppHelpers.ShowHeader`). */
@Composable
fun ShowHeader(content: @Composable () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("Правила аренды", color = KitColors.textPrimary, style = KitText.style(22, FontWeight.SemiBold))
        content()
    }
}

/**
 * A new edition of the rental rules (route rules-update): the card with what changed, the full or the previous
 * edition's text, accept and decline. The screen loads once when shown and closes once nothing is left to decide.
 * [key] keys the view model; with [dismissible] false back does not leave.
 */
@Composable
fun RentalRulesFlow(onClose: () -> Unit, key: String? = null, dismissible: Boolean = true) {
    val viewModel: DocumentViewModel = viewModel(key = key, factory = ViewModelFactory(LocalContext.current))
    val state by viewModel.uiStateFlow.collectAsState()
    val shown = remember { mutableStateOf(false) }
    LaunchedEffect(viewModel, block = MarkShownAction(viewModel, shown, null).unsafeCast())
    val form = remember { mutableStateOf(state) }
    form.value = state
    LaunchedEffect(state.finished, block = ConfirmWhenReadyAction(viewModel, onClose, form, null).unsafeCast())
    val reading = state.edition
    val closeReading = { viewModel.uiState.update { it.copy(edition = null, current = null) } }
    BackHandler {
        when {
            reading != null -> closeReading()
            state.errorMessage != null -> viewModel.uiState.update { it.copy(errorMessage = null) }
            dismissible -> onClose()
        }
    }
    if (reading != null) {
        Column(Modifier.fillMaxSize().background(KitColors.background).padding(16.dp)) {
            LinkButton("Закрыть", closeReading)
            PageContent(reading, 0).invoke(currentComposer, 0)
        }
        return
    }
    val rule = state.pendingRule
    Column(Modifier.fillMaxSize().background(KitColors.background).verticalScroll(rememberScrollState())) {
        TextEditorContent(rule, state, viewModel, 1).unsafeCast<(Composer, Int) -> Any?>().invoke(currentComposer, 0)
        Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            state.errorMessage?.let { Text(it, color = KitColors.negativeText, style = KitText.style(14, FontWeight.Normal)) }
            if (rule != null) RulesDecision(state, viewModel)
            state.snackbar?.let { Snackbar { Text(it) } }
        }
    }
}

/** Accept the pending edition and, unless the rules are declined already, decline it. */
@Composable
fun RulesDecision(state: EditorState, viewModel: DocumentViewModel) {
    PrimaryButton("Принять редакцию", ConsentActionInvoker(0, viewModel, DocumentViewModel::class.java, "accept", "accept()V", 0, 19)::invoke,
        loading = state.submitting)
    if (state.rules?.isDeclined() != true) {
        SecondaryButton("Отказаться", ConsentActionInvoker(0, viewModel, DocumentViewModel::class.java, "decline", "decline()V", 0, 15)::invoke,
            enabled = !state.submitting)
    }
}
