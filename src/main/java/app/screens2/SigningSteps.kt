package app.screens2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import app.booking.CodeStatus
import app.booking.DocumentMenu
import app.booking.DocumentReadContent
import app.booking.DocumentReadFooter
import app.booking.OnboardingUiState
import app.booking.OnboardingViewModel
import app.booking.PhoneConfirmationContent
import app.booking.PhoneVerificationContent
import app.booking.SignCodeContent
import app.booking.SmsCodeContent
import app.booking.confirmPhoneCode
import app.booking.requestPhoneCode
import app.booking.resetCodeInput
import app.booking.resetSmsCode
import app.booking.submitSmsCode
import app.common.formatPhoneNumber
import app.ui.components.OnboardingScaffold
import app.ui.focus.rememberAutoFocusRequester

/* The booking's phone, document and signing-code steps (moved here from OnboardingScreens.kt, whose rest stays out). */

@Composable
fun PhoneConfirmationScreen(
    state: OnboardingUiState,
    viewModel: OnboardingViewModel,
    onBack: () -> Unit,
) {
    // Both fields keep their text across recompositions and can be restored by the saveable
    // registry.
    val phoneInput = rememberSaveable { mutableStateOf("") }
    val codeInput = rememberSaveable { mutableStateOf("") }
    val session = state.codeSession
    // Without a code session, the code is taken to have 5 digits.
    val codeLength = session?.codeLength ?: 5
    val localPhone = phoneInput.value
    // A local number is complete only at exactly 10 characters starting with "9". fullPhone then
    // prepends "+7", giving 12 characters.
    val isPhoneComplete = localPhone.length == 10 && localPhone.startsWith("9")
    val fullPhone = "+7" + phoneInput.value
    val formattedPhone = formatPhoneNumber(phoneInput.value)
    // A code went by SMS once its session is there.
    val isCodeSent = session != null
    val status = state.mobilePhase
    val verification = state.mobile
    val isWaiting = verification != null && status == CodeStatus.WAITING
    val needsCode = verification != null && status == CodeStatus.NEEDS_CODE
    val focusRequester = rememberAutoFocusRequester(state.errorMessage, isCodeSent || needsCode)
    val codeError = remember { mutableStateOf("") }
    // resetCodeInput runs on first composition and again whenever the error changes.
    LaunchedEffect(state.errorMessage) {
        resetCodeInput(state, codeInput, codeError)
    }
    // Both lambdas capture fullPhone from this composition, so they use the number as it stood at
    // the last recomposition.
    val requestCode = { requestPhoneCode(viewModel, fullPhone, codeInput, codeError) }
    val confirmCode = { confirmPhoneCode(viewModel, fullPhone, codeInput, codeError) }
    OnboardingScaffold(
        "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u0435 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430",
        if (state.phone?.edoSigned == true) {
            "\u041d\u043e\u043c\u0435\u0440 \u0434\u043b\u044f \u0432\u0445\u043e\u0434\u0430 \u0438 \u043a\u043e\u0434\u043e\u0432 \u0438\u0437 SMS"
        } else {
            "\u041d\u043e\u043c\u0435\u0440 \u0441\u0442\u0430\u043d\u0435\u0442 \u0432\u0430\u0448\u0435\u0439 \u043f\u043e\u0434\u043f\u0438\u0441\u044c\u044e"
        },
        onBack,
        footer = {
            PhoneVerificationContent(
                state, isCodeSent, requestCode, codeLength, session, viewModel, fullPhone,
                needsCode, confirmCode, isWaiting, isPhoneComplete, codeInput,
            ).invoke(currentComposer, 0)
        },
        content = {
            PhoneConfirmationContent(
                isCodeSent, session, formattedPhone, codeLength, codeInput, requestCode,
                focusRequester, needsCode, isWaiting, state, phoneInput,
            )
        },
    )
}


@Composable
fun SmsCodeScreen(
    state: OnboardingUiState,
    onBack: () -> Unit,
    onConfirm: (String) -> Unit,
    onResend: () -> Unit,
) {
    val code = remember { mutableStateOf("") }
    val session = state.codeSession
    val codeLength = session?.codeLength ?: 5
    // When there is no session, the driver's confirmed phone is used instead. It is null when
    // neither exists.
    val phone = session?.phone ?: state.phone?.phone
    val focusRequester = rememberAutoFocusRequester(state.errorMessage, true)
    val codeError = remember { mutableStateOf("") }
    LaunchedEffect(state.errorMessage) {
        resetSmsCode(state, code, codeError)
    }
    val submit = { submitSmsCode(onConfirm, code, codeError) }
    OnboardingScaffold(
        "\u041f\u043e\u0434\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0438 \u043f\u0440\u0438\u0451\u043c\u043a\u0430",
        "\u041a\u043e\u0434 \u0438\u0437 SMS",
        onBack,
        footer = { SignCodeContent(submit, state, codeLength, onResend, code, 2)() },
        content = { SmsCodeContent(state, phone, codeLength, focusRequester, submit, code) },
    )
}


@Composable
fun DocumentReadScreen(
    state: OnboardingUiState,
    onBack: () -> Unit,
    onConfirm: () -> Unit,
    onReachedEnd: () -> Unit,
    onShare: (suspend () -> ByteArray)?,
) {
    val document = state.openDoc
    val documentId = document?.id
    val documentVersion = document?.textSha256
    // Reset to false when either the document id or its version changes, so a new version starts
    // with reachedEnd false.
    val reachedEnd = remember(documentId, documentVersion) { mutableStateOf(false) }
    // Keyed on the id only, so an error survives a version change of the same document.
    val documentError = remember(document?.id) { mutableStateOf<String?>(null) }
    val title = document?.title ?: "\u0414\u043e\u043a\u0443\u043c\u0435\u043d\u0442"
    // Without onShare, no trailing slot is passed.
    val trailing: (@Composable () -> Unit)? = if (onShare == null) {
        null
    } else {
        { DocumentMenu(document, state, onShare, documentError) }
    }
    OnboardingScaffold(
        title,
        "\u0414\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u0434\u043e \u043a\u043e\u043d\u0446\u0430",
        onBack,
        { DocumentReadFooter(state, onConfirm, document, documentError, reachedEnd) },
        trailing,
        { DocumentReadContent(document, onReachedEnd, reachedEnd) },
    )
}

