package app.booking

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.payout.ui.ViewModelFactory
import app.ui.buttons.PrimaryButton
import app.ui.components.OnboardingScaffold
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.screens2.ScreenContentRenderer
import kotlinx.coroutines.flow.update

/**
 * The route "amendment/{id}" (AppHelpers.AddendumSigningScreen in compiled form): the amendment is
 * read to its end, signed with the SMS code, then the signed screen. A refusal for want of the PEP
 * agreement opens it ([onPepAgreement]); back leaves the code step for the text first.
 */
@Composable
fun AddendumSigningScreen(addendumId: String?, onBack: () -> Unit, onPepAgreement: () -> Unit) {
    val context = LocalContext.current
    val viewModel = viewModel<PaymentViewModel>(factory = ViewModelFactory.create(context))
    val uiState = viewModel.state.collectAsState()
    LaunchedEffect(addendumId) { if (addendumId != null) viewModel.selectOrder(addendumId) }
    LaunchedEffect(uiState.value.pepPrompt) {
        if (uiState.value.pepPrompt) {
            viewModel.stateFlow.update { it.copy(pepPrompt = false) }
            onPepAgreement()
        }
    }
    val back = { viewModel.back(onBack) }
    BackHandler(onBack = back)
    val state = uiState.value
    when (state.step) {
        StepKind.READ -> {
            val addendum = state.amendment
            // Unavailable: loading ended without an amendment.
            val unavailable = !state.isLoading && addendum == null
            // The end of the text counts for this amendment and this reading round only.
            val agreed: MutableState<Any?> = remember(addendum?.id, state.readRound) { mutableStateOf(false) }
            OnboardingScaffold(
                addendum?.title ?: "\u0414\u043e\u043f\u0441\u043e\u0433\u043b\u0430\u0448\u0435\u043d\u0438\u0435",
                if (addendum != null) "\u0414\u043e\u043f\u0441\u043e\u0433\u043b\u0430\u0448\u0435\u043d\u0438\u0435 \u2116" + addendum.seq else null,
                back,
                footer = {
                if (!unavailable) {
                    if (agreed.value != true) Text("Дочитайте текст до конца", color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
                    PrimaryButton("Получить код", viewModel::requestCode, loading = state.isBusy, enabled = agreed.value == true && addendum != null)
                }
            },
                content = { DocumentContent(unavailable, state, { addendumId?.let(viewModel::selectOrder) }, addendum, agreed, viewModel)() },
            )
        }
        StepKind.CODE -> {
            val codeLength = state.codeSession?.codeLength ?: 5
            val code = remember { mutableStateOf("") }
            val focusRequester = remember { FocusRequester() }
            LaunchedEffect(state.codeSession) { code.value = "" }
            val submit = { viewModel.confirmSign(code.value); Unit }
            OnboardingScaffold(
                "\u041f\u043e\u0434\u043f\u0438\u0441\u0430\u043d\u0438\u0435",
                "\u041a\u043e\u0434 \u0438\u0437 SMS",
                back,
                footer = { SignCodeContent(submit, state, codeLength, viewModel, code, 0)() },
                content = { SignCodeContent(state, codeLength, focusRequester, submit, code)() },
            )
        }
        StepKind.DONE -> Box(Modifier.fillMaxSize().background(KitColors.background)) {
            ScreenContentRenderer(state, 22, onBack).invoke(null, currentComposer, 0)
        }
    }
}
