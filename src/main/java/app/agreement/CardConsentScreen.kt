package app.agreement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.consent2.SmsCodeContent
import app.model.SmsDestination
import app.ui.focus.rememberAutoFocusRequester
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.banks.CardBindAskAlias
import app.payout.ui.ViewModelFactory
import app.ui.buttons.LinkButton
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.KitColors
import app.ui.cards.KitTypography
import app.ui.screens2.compose
import app.ui.screens2.unsafeCast
import kotlinx.coroutines.launch

/**
 * The route "card-consent": the consent to charge the bound card — its text read to the end with
 * the key terms, the agreed and holder marks, the SMS code and the signed state. [onSigned] hands
 * the signed consent back to the money tab, [onPepAgreement] opens the PEP agreement the backend
 * asks for first.
 */
@Composable
fun CardConsentScreen(onBack: () -> Unit, onSigned: () -> Unit, onPepAgreement: () -> Unit) {
    val context = LocalContext.current
    val viewModel: AgreementViewModel = viewModel(factory = ViewModelFactory(context))
    // collectAsState's holder is a MutableState, the form PendingResetAction reads.
    @Suppress("UNCHECKED_CAST")
    val uiState = viewModel.uiState.collectAsState() as MutableState<CardConsentUiState>
    val started = remember { mutableStateOf(false) }
    LaunchedEffect(Unit, PendingStateCheck(viewModel, started, null).unsafeCast())
    LaunchedEffect(uiState.value.pepPrompt, PendingResetAction(viewModel, onPepAgreement, uiState, null).unsafeCast())
    val state = uiState.value
    val document = state.document
    LaunchedEffect(document?.textSha256) { document?.let { DocumentOpener(viewModel, it) } }
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        LinkButton("Назад", onBack)
        Text("Согласие на списание с карты", color = KitColors.textPrimary, style = AppFonts.createSecondaryTextStyle(22, FontWeight.Bold))
        when {
            state.step == SyncPhase.DONE -> {
                Text("Согласие подписано", color = KitColors.textPrimary, style = KitTypography.title)
                PrimaryButton("Готово", onSigned)
                if (state.pdfReady) SecondaryButton("Сохранить PDF", { scope.launch { ConsentPdfSaver(viewModel, context.cacheDir) } })
                state.pdf?.let { Text("PDF сохранён: ${it.name}", color = KitColors.textSecondary, style = KitTypography.caption) }
                agreementScreenContent()
            }
            state.isLoading && document == null && state.blocker == null ->
                Text("Загружаем согласие…", color = KitColors.textSecondary, style = KitTypography.body)
            else -> Column(Modifier.weight(1f)) { ListScreenContent(state, document, viewModel, 0).invoke(currentComposer, 0) }
        }
    }
}

/** Kind 1 of [ListScreenContent]: its content with the screen's side padding. */
fun showPaddedContent(modifier: Modifier?, content: ComposableLambda, composer: Composer, changed: Int) =
    composer.compose { Box((modifier ?: Modifier).padding(horizontal = 16.dp)) { content.invoke(currentComposer, 0) } }

/** The key terms above the consent's text. */
@Composable
internal fun KeyTerms(terms: List<String>) = Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
    Text("Главное", color = KitColors.textSecondary, style = KitTypography.caption)
    terms.forEach { Text("• $it", color = KitColors.textPrimary, style = KitTypography.body) }
}

/** What follows the text: the read mark, the agreed and holder marks, signing and the SMS code. */
@Composable
internal fun ConsentMarks(state: CardConsentUiState, viewModel: AgreementViewModel) = Column(
    Modifier.padding(top = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp),
) {
    state.errorMessage?.let { Text(it, color = KitColors.negativeText, style = KitTypography.body) }
    val session = state.codeSession
    if (state.step == SyncPhase.CODE && session != null) {
        val code = remember(session) { mutableStateOf("") }
        // The first commit's SMS-code entry; the error stands above it.
        SmsCodeContent(null, SmsDestination(session.phone, false), session.codeLength, code,
            rememberAutoFocusRequester(state.errorMessage, true), { viewModel.submitCode(code.value) }, null)
        PrimaryButton("Подписать", { viewModel.submitCode(code.value) }, loading = state.isBusy,
            enabled = code.value.length == session.codeLength && !state.isBusy)
        return@Column
    }
    if (!state.reachedEnd) Text("Дочитайте текст до конца", color = KitColors.textSecondary, style = KitTypography.caption)
    Row(
        Modifier.fillMaxWidth().toggleable(state.agreedAt != null, role = Role.Checkbox, onValueChange = viewModel::setAgreed),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(state.agreedAt != null, onCheckedChange = null)
        Text("Согласен на списание долга с карты", color = KitColors.textPrimary, style = KitTypography.body)
    }
    CardBindAskAlias(state.holderAt != null, viewModel::setHolder)
    PrimaryButton("Получить код", viewModel::startSigning, loading = state.isBusy, enabled = state.isSignable && !state.isBusy)
}
