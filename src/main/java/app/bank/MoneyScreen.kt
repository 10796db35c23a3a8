package app.bank

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.agreement.CardConsentLink
import app.agreement.ConfirmSideEffect
import app.agreement.ConsentSideEffect
import app.agreement.copy
import app.driver.model.MoneyOperation
import app.ui.screens2.unsafeCast
import kotlinx.coroutines.flow.update
import app.payout.ui.ViewModelFactory

/**
 * The money tab: balance, next charge, card, month figures and the filtered operations, with pull
 * to refresh. A card binding opens the bank page and waits for the bank's answer; the card consent
 * opens its route through [consentLink]. A set [reload] (a payout just ended) reloads the tab's data once, then
 * [onReloaded] clears it.
 */
@Composable
fun MoneyScreen(onTopUp: () -> Unit, onPayout: (MoneyOperation?) -> Unit, onOpenOperation: (MoneyOperation) -> Unit, consentLink: CardConsentLink,
    reload: Boolean = false, onReloaded: () -> Unit = {}) {
    val context = LocalContext.current
    val viewModel: CardViewModel = viewModel(factory = ViewModelFactory(context))
    val state = viewModel.uiState.collectAsState()
    val filter = remember { mutableStateOf(OperationFilter.All) }
    val listState = rememberLazyListState()
    LaunchedEffect(state.value.cardBindingUrl) {
        val url = state.value.cardBindingUrl ?: return@LaunchedEffect
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
    LaunchedEffect(state.value.awaitingCard) { AnswerPoller(state.value, viewModel).run() }
    // The card block asks for the consent (its "Подписать" or a binding that needs it): the consent route opens once.
    val consentPrompt = state.value.cardBind.consentPrompt
    LaunchedEffect(consentPrompt, ConsentSideEffect(consentPrompt, {
        viewModel.cardState.update { it.copy(cardBind = it.cardBind.copy(consentPrompt = false)) }
    }, consentLink, null).unsafeCast())
    // A consent signed there comes back once: the card block reloads with it.
    LaunchedEffect(consentLink.signed, ConfirmSideEffect(consentLink, viewModel::load, null).unsafeCast())
    if (reload) LaunchedEffect(Unit) { viewModel.load(); onReloaded() }
    Box(Modifier.fillMaxSize()) {
        with(PullRefreshContent(listState, state, viewModel, onTopUp, onPayout, filter, onOpenOperation)) { ScreenContent() }
    }
}
