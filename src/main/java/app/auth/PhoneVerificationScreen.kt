/*
 * Renders a four-step phone sign-in flow in Compose: a scrollable body with a back button, a step
 * title and subtitle, and step-specific inputs, above an optional action bar that stays at the
 * bottom. The step comes from the ordinal of phase: ordinals 0 to 3 each get their own title,
 * subtitle, body and bar buttons, and any other ordinal throws. All changing flow state lives in
 * MutableState and MutableIntState holders passed into the constructor and shared with the action
 * objects built here. Because composition reads these holders, changing their values recomposes
 * the layout with the new step or values. Each action is built inside remember, so one instance
 * survives recompositions until one of its keys changes.
 */
package app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.payout.ui.OnboardingViewModel as AuthService
import app.auth.LoginMethod as AuthMethod
import app.auth.SmsWaitHint as ConfirmationProgress
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.KitColors
import kotlinx.coroutines.CoroutineScope
import app.ui.buttons.LinkButton
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.support.BackButton
import app.ui.support.CodeTextField
import app.ui.support.ErrorText

/**
 * Содержимое экрана входа по телефону: ввод номера, подтверждение входа,
 * ввод кода и экран ошибки, плюс нижняя панель с кнопками.
 */
class PhoneVerificationScreen(
    val showActions: Boolean,
    val isLoading: Boolean,
    val header: String?,
    val phoneDisplay: String,
    val phoneInput: MutableState<String>,
    val keyboardController: SoftwareKeyboardController?,
    val focusManager: FocusManager,
    val scope: CoroutineScope,
    val authService: AuthService,
    val method: MutableState<AuthMethod>,
    val codeStillValid: MutableState<Boolean>,
    val verificationId: MutableState<String?>,
    val codeInput: MutableState<String>,
    val resendSeconds: MutableIntState,
    val phase: MutableState<AuthStep>,
    val failureMessage: MutableState<String?>,
    val codeLength: MutableState<Int>,
    val phoneFocusRequester: FocusRequester,
    val showAlternative: Boolean,
    val altLoginState: MutableState<Boolean>,
    val codeFocusRequester: FocusRequester,
    val onBack: () -> Unit,
    val pendingRequest: MutableState<String?>,
    val errorMessage: MutableState<String?>,
    val submitting: MutableState<Boolean>,
    val resendAttempts: MutableIntState,
    val allowContinue: Boolean
) {

    /**
     * Entry point, called on the instance from inside a composable with a BoxScope; the whole
     * layout is drawn from the constructor values and the current contents of the state holders.
     */
    @Composable
    operator fun invoke(screen: BoxScope) {
        // imePadding lifts the whole layout above the software keyboard, so the bottom action bar
        // stays visible while a field is being edited.
        Column(modifier = Modifier.fillMaxSize().imePadding()) {
            // weight(1f) lets this scrolling body take only the height left after the bottom bar
            // is measured, so long content scrolls instead of pushing the bar off screen.
            Column(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 26.dp, vertical = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // While loading, only the optional header and a progress indicator replace the
                // back row, title and subtitle; the step-specific content further down is outside
                // this if and still renders.
                if (isLoading) {
                    // Copied into a local val so the null check smart-casts; a null header simply
                    // omits the loading title.
                    val loadingHeader = header
                    if (loadingHeader != null) {
                        LoadingTitle(loadingHeader, Modifier.padding(top = 16.dp))
                    }
                    LoadingIndicator(Modifier.padding(top = 36.dp))
                } else {
                    // Back row: it takes the full width and sits 28 dp above the title.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 28.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The keys are state holders, not their values, so the action is rebuilt
                        // only when a different holder or onBack is supplied, not when a value
                        // inside a holder changes. The action receives the holders themselves, so
                        // it can read their values at the moment it runs rather than when it was
                        // built.
                        val backAction = remember(phase, onBack, verificationId, method, codeStillValid, codeInput, failureMessage) {
                            BackAction(onBack, phase, pendingRequest, verificationId, method, codeStillValid, codeInput, failureMessage, errorMessage)
                        }
                        // The second argument is passed as null here.
                        BackButton(backAction, null)
                    }

                    // Заголовок зависит от текущего шага
                    val title = when (phase.value.ordinal) {
                        // Step ordinals 0 to 3 map to four fixed title strings; a new step value
                        // added beyond ordinal 3 would hit the throwing else branch and crash
                        // composition.
                        0 -> "\u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0443"
                        1 -> "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u0435 \u0432\u0445\u043e\u0434"
                        2 -> "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u043a\u043e\u0434"
                        3 -> "\u041d\u0435 \u043f\u043e\u043b\u0443\u0447\u0438\u043b\u043e\u0441\u044c \u0432\u043e\u0439\u0442\u0438"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The heading semantics let accessibility services treat the title as a
                    // heading for navigation.
                    Text(
                        text = title,
                        modifier = Modifier.semantics { heading() },
                        color = KitColors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = AppFonts.createTextStyle(26, FontWeight.Black)
                    )

                    // The holders are read once into locals so a single pass of the subtitle when
                    // uses one consistent set of values.
                    val status = phase.value
                    val stillValid = codeStillValid.value
                    val errorVal = failureMessage.value
                    // The subtitle uses the same ordinal mapping as the title and appends
                    // phoneDisplay in steps 1 and 2.
                    val subtitle = when (status.ordinal) {
                        0 -> "\u0422\u043e\u043b\u044c\u043a\u043e \u0440\u043e\u0441\u0441\u0438\u0439\u0441\u043a\u0438\u0435 \u043c\u043e\u0431\u0438\u043b\u044c\u043d\u044b\u0435 \u043d\u043e\u043c\u0435\u0440\u0430"
                        1 -> "\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u00ab\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c\u00bb \u0432 \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u0438 \u043e\u0442 \u043e\u043f\u0435\u0440\u0430\u0442\u043e\u0440\u0430 \u043d\u0430 ".plus(phoneDisplay)
                        // In step 2 the subtitle wording depends on codeStillValid. When it is
                        // true, the text states that the code already sent to phoneDisplay still
                        // works. When it is false, it states that an SMS was sent to phoneDisplay.
                        2 -> if (stillValid) {
                            "\u041a\u043e\u0434 \u043d\u0430 ".plus(phoneDisplay).plus(" \u0435\u0449\u0451 \u0434\u0435\u0439\u0441\u0442\u0432\u0443\u0435\u0442")
                        } else {
                            "\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u043b\u0438 SMS \u043d\u0430 ".plus(phoneDisplay)
                        }
                        // In step 3, failureMessage is shown when it has visible text; null, empty
                        // or whitespace-only values fall back to a fixed message.
                        3 -> if (!errorVal.isNullOrBlank()) errorVal else "\u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437 \u0438\u043b\u0438 \u0432\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0434\u0440\u0443\u0433\u043e\u0439 \u0441\u043f\u043e\u0441\u043e\u0431 \u0432\u0445\u043e\u0434\u0430."
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Secondary-colour subtitle 8 dp below the title.
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(top = 8.dp),
                        color = KitColors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = AppFonts.createTextStyle(15, FontWeight.Medium)
                    )
                }

                // Step-specific body content, chosen by the same ordinal as the title.
                when (phase.value.ordinal) {
                    // Step 0: phone entry, with an optional alternative sign-in option.
                    0 -> {
                        // Several holders used by the action, such as errorMessage, submitting and
                        // resendAttempts, are passed in but are not remember keys, so swapping
                        // only those holders keeps the old action instance.
                        val phoneChange = remember(
                            phoneInput, keyboardController, focusManager, scope, authService, method,
                            codeStillValid, verificationId, codeInput, resendSeconds, phase, failureMessage, codeLength
                        ) {
                            // The result is passed below as the onValueChange of the phone field,
                            // so each edit of the number goes through this action.
                            PhoneChangeAction(
                                keyboardController, focusManager, phoneInput, errorMessage, scope, submitting, authService,
                                method, codeStillValid, verificationId, codeInput, resendSeconds, resendAttempts, phase,
                                pendingRequest, failureMessage, codeLength
                            )
                        }
                        // Used as the keyboard Done handler of the phone field. The bottom bar
                        // builds a separate SubmitAction with the same arguments except a trailing
                        // 1 instead of 0.
                        val submitPhone = remember(
                            phoneInput, scope, authService, method, codeStillValid, verificationId, codeInput,
                            resendSeconds, phase, failureMessage, codeLength
                        ) {
                            // The trailing 0 is the only argument that differs from the bottom-bar
                            // instance.
                            SubmitAction(
                                scope, phoneInput, submitting, errorMessage, authService, method, codeStillValid,
                                verificationId, codeInput, resendSeconds, resendAttempts, phase, pendingRequest,
                                failureMessage, codeLength, 0
                            )
                        }
                        // Because onDone is wired here, the phone can be submitted from the
                        // keyboard even when allowContinue hides the bottom Continue button.
                        PhoneField(
                            value = phoneInput.value,
                            onValueChange = phoneChange,
                            modifier = Modifier.padding(top = 26.dp),
                            focusRequester = phoneFocusRequester,
                            onDone = submitPhone,
                            hasAlternative = showAlternative
                        )
                        // showAlternative both tells the phone field that an alternative exists
                        // and shows the divider and alternative button beneath it.
                        if (showAlternative) {
                            // The divider sits 16 dp below the phone field.
                            OrDivider(Modifier.padding(top = 16.dp))
                            // AlternativeAction is built with a trailing 0 here and with 1 in the
                            // failed-step bar, so the two call sites pass different values for
                            // that argument.
                            val alternative = remember(keyboardController, focusManager, altLoginState) {
                                // Receives the keyboard controller and focus manager along with
                                // altLoginState, so the action can act on keyboard and focus when
                                // it runs.
                                AlternativeAction(keyboardController, focusManager, altLoginState, 0)
                            }
                            // The alternative button sits 6 dp below the divider.
                            AlternativeButton(alternative, Modifier.padding(top = 6.dp))
                        }
                    }
                    // Step 1 shows only a progress hint in the body; the bottom bar provides the
                    // button to request an SMS instead.
                    1 -> ConfirmationProgress(Modifier.padding(top = 38.dp))
                    // Step 2: code entry plus a resend link with a countdown.
                    2 -> {
                        // For SMS the placeholder shows the expected digit count from codeLength
                        // (for example 6 followed by a word); any other method gets a fixed label.
                        val hint = if (method.value == AuthMethod.SMS) {
                            "${codeLength.value} \u0446\u0438\u0444\u0440"
                        } else {
                            "\u041a\u043e\u0434"
                        }
                        // Read once so the text field and the action see the same value during
                        // this composition.
                        val code = codeInput.value
                        // The action is passed to the code field as onValueChange, so every
                        // keystroke in the code goes through it, and the authService and scope it
                        // holds are available there.
                        val codeChange = remember(method, codeLength, codeInput, scope, authService, phoneInput) {
                            // Receives phoneInput and authService along with the code holders, so
                            // the action has the phone number and the service alongside the
                            // entered code.
                            CodeChangeAction(authService, scope, method, codeLength, codeInput, errorMessage, submitting, phoneInput)
                        }
                        // autoFocus and codeFocusRequester put the cursor in the code field as
                        // soon as step 2 appears.
                        CodeTextField(
                            label = "\u041a\u043e\u0434 \u0438\u0437 SMS",
                            value = code,
                            onValueChange = codeChange,
                            modifier = Modifier.padding(top = 26.dp),
                            placeholder = hint,
                            imeAction = ImeAction.Done,
                            focusRequester = codeFocusRequester,
                            autoFocus = true
                        )

                        // Обратный отсчёт до повторной отправки в формате м:сс
                        val seconds = resendSeconds.intValue
                        // Countdown text as minutes and zero-padded seconds. For example, 125
                        // seconds gives 125 / 60 = 2 and 125 % 60 = 5, padded to 05, so the text
                        // ends in 2:05. At 0 seconds the link shows the plain resend text.
                        val resendText = if (seconds > 0) {
                            "\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043a\u043e\u0434 \u0435\u0449\u0451 \u0440\u0430\u0437 \u0447\u0435\u0440\u0435\u0437 " +
                                seconds / 60 + ":" + (seconds % 60).toString().padStart(2, '0')
                        } else {
                            "\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043a\u043e\u0434 \u0435\u0449\u0451 \u0440\u0430\u0437"
                        }
                        // Resend is enabled only when the countdown is exactly 0 and no request is
                        // in flight, so it cannot fire twice while submitting.
                        val canResend = resendSeconds.intValue == 0 && !submitting.value
                        // The keys leave out submitting, errorMessage, pendingRequest and
                        // resendAttempts, even though the action receives them.
                        val resend = remember(
                            method, scope, verificationId, authService, phoneInput, codeLength, codeStillValid,
                            codeInput, resendSeconds, phase, failureMessage
                        ) {
                            // The action receives resendSeconds and resendAttempts, so it has
                            // access to the countdown and the attempt count whenever it runs.
                            ResendAction(
                                authService, scope, method, pendingRequest, verificationId, phoneInput, codeLength,
                                codeStillValid, codeInput, errorMessage, phase, failureMessage, submitting,
                                resendSeconds, resendAttempts
                            )
                        }
                        // The link stays visible while disabled and shows the countdown text until
                        // canResend turns true.
                        LinkButton(
                            text = resendText,
                            onClick = resend,
                            modifier = Modifier.padding(top = 14.dp),
                            enabled = canResend
                        )
                    }
                    // The failed step has no body content; its subtitle carries the failure text
                    // and the bottom bar offers retry and alternative sign-in.
                    3 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }

                // errorMessage is shown under the content in every step except FAILED, where the
                // subtitle shows failureMessage instead, so the two messages never both render in
                // that step.
                if (phase.value != AuthStep.FAILED) {
                    // A null errorMessage hides the error text; an empty string still renders an
                    // ErrorText.
                    val error = errorMessage.value
                    if (error != null) {
                        // The error text sits 16 dp below the step content.
                        ErrorText(error, Modifier.padding(top = 16.dp))
                    }
                }
            }

            // Нижняя панель с кнопками действий
            if (showActions) {
                // The bar is outside the scrolling body, so it stays at the bottom and is lifted
                // only by imePadding.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(KitColors.surface, RectangleShape)
                        .padding(horizontal = 16.dp)
                        .padding(top = 10.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The bar buttons follow the same ordinal mapping as the body, and any other
                    // ordinal also throws here.
                    when (phase.value.ordinal) {
                        // Step 0: Continue button for submitting the phone.
                        0 -> {
                            // With allowContinue false the Continue button is hidden, but the
                            // phone can still be submitted through the keyboard Done action.
                            if (allowContinue) {
                                // A separate remembered instance from the one in the body, with
                                // the same keys; the two are not shared.
                                val submitPhone = remember(
                                    phoneInput, scope, authService, method, codeStillValid, verificationId, codeInput,
                                    resendSeconds, phase, failureMessage, codeLength
                                ) {
                                    // The trailing 1 is the only argument that differs from the
                                    // body's keyboard instance.
                                    SubmitAction(
                                        scope, phoneInput, submitting, errorMessage, authService, method, codeStillValid,
                                        verificationId, codeInput, resendSeconds, resendAttempts, phase, pendingRequest,
                                        failureMessage, codeLength, 1
                                    )
                                }
                                // loading follows submitting, so the button reflects an in-flight
                                // request while the action runs.
                                PrimaryButton(
                                    text = "\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c",
                                    onClick = submitPhone,
                                    loading = submitting.value
                                )
                            }
                        }
                        // Step 1: button for switching to an SMS code.
                        1 -> {
                            // Like the other actions, its keys are the holders, not their values.
                            val requestSms = remember(
                                scope, verificationId, authService, phoneInput, method, codeLength, codeStillValid,
                                codeInput, resendSeconds, phase, failureMessage
                            ) {
                                // Receives the phone, method, code length and countdown holders,
                                // so the action can reach all of them when it runs.
                                SmsRequestAction(
                                    scope, pendingRequest, verificationId, authService, phoneInput, method, codeLength,
                                    codeStillValid, codeInput, errorMessage, resendSeconds, resendAttempts, phase,
                                    failureMessage
                                )
                            }
                            // Secondary style, unlike the primary buttons in the other steps.
                            SecondaryButton(
                                text = "\u041f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u043a\u043e\u0434 \u043f\u043e SMS",
                                onClick = requestSms
                            )
                        }
                        // Step 2: confirm the entered code.
                        2 -> {
                            // The keys omit submitting, errorMessage, pendingRequest and
                            // resendAttempts, even though the action receives them.
                            val confirm = remember(
                                method, codeInput, scope, authService, phoneInput, verificationId, codeStillValid,
                                failureMessage, phase, codeLength, resendSeconds
                            ) {
                                // This SubmitAction call starts with authService and codeInput and
                                // has no trailing number, unlike the two phone-submit calls.
                                SubmitAction(
                                    authService, scope, method, codeInput, submitting, errorMessage, phoneInput,
                                    verificationId, pendingRequest, codeStillValid, failureMessage, phase, codeLength,
                                    resendSeconds, resendAttempts
                                )
                            }
                            // Для SMS нужна полная длина кода, иначе хватает 4 символов
                            PrimaryButton(
                                text = "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c",
                                onClick = confirm,
                                loading = submitting.value,
                                enabled = codeInput.value.length >=
                                    (if (method.value == AuthMethod.SMS) codeLength.value else 4)
                            )
                        }
                        // Step 3: retry and alternative sign-in.
                        3 -> {
                            // Keyed on the holders it resets between, not on their values.
                            val retry = remember(verificationId, method, codeStillValid, codeInput, failureMessage, phase) {
                                // Receives the holders for phase, failure and error messages,
                                // verification id and entered code, so it can work on all of them
                                // when it runs.
                                RetryAction(
                                    pendingRequest, verificationId, method, codeStillValid, codeInput, failureMessage,
                                    errorMessage, phase
                                )
                            }
                            // Primary retry button, shown first in the bar, above the alternative
                            // sign-in button.
                            PrimaryButton(
                                text = "\u041f\u043e\u043f\u0440\u043e\u0431\u043e\u0432\u0430\u0442\u044c \u0441\u043d\u043e\u0432\u0430",
                                onClick = retry
                            )
                            // Trailing 1, unlike the 0 passed from the phone step.
                            val alternative = remember(keyboardController, focusManager, altLoginState) {
                                // Shares altLoginState with the phone-step instance, so both paths
                                // work on the same holder.
                                AlternativeAction(keyboardController, focusManager, altLoginState, 1)
                            }
                            // Passed only onClick, so the button keeps its default modifier here.
                            AlternativeButton(onClick = alternative)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }
}
