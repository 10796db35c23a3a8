/*
 * Lays out the screen for entering the code from the email: a scrolling column with the back
 * button, title, hint, code field, an optional password field, the resend link and one error line,
 * above a bottom bar with the confirm button. All state is hoisted: the caller owns every
 * MutableState, and this code only reads it or writes it through the field handlers. Editing
 * either field clears codeError. Resend goes through OnboardingStepAction and confirm through
 * VerifyEmailConfirm, which turns on isConfirming before it starts checking, so the button's
 * loading flag follows it.
 */
package app.auth

import app.payout.ui.OnboardingViewModel
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.KitColors
import app.support.AppTextField as FormField
import app.ui.buttons.PrimaryButton
import app.ui.support.BackButton
import app.ui.support.ErrorText as ErrorMessage
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/** Содержимое экрана ввода кода из письма. */
@Composable
fun ColumnScope.VerifyEmailScreen(
    flowState: AuthFlowState,
    email: String?,
    coroutineScope: CoroutineScope,
    viewModel: OnboardingViewModel,
    onBack: () -> Unit,
    codeState: MutableState<String>,
    codeError: MutableState<String?>,
    passwordState: MutableState<String>,
    isSending: MutableState<Boolean>,
    resendSeconds: MutableState<Int>,
    serverError: MutableState<String?>,
    isEnabled: Boolean,
    contact: String?,
    isConfirming: MutableState<Boolean>,
) {
    // imePadding on the outer column lifts both the scrolling part and the bottom bar above the
    // keyboard.
    Column(modifier = Modifier.fillMaxSize().imePadding()) {
        // weight(1f) gives the scrolling part all the height the bottom bar leaves free, so the
        // confirm button stays visible whatever the content length.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 26.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                BackButton(onBack, null)
            }
            Text(
                text = "Код из письма",
                color = CardColors.White,
                style = AppFonts.createSecondaryTextStyle(
                    26,
                    FontWeight.Bold
                )
            )
            // The address shown comes from flowState.email, not from the email parameter, which
            // only decides whether the password field appears.
            Text(
                text = (
                        "Отправили на " + flowState.email + ". Если письма нет — стоит заглянуть в папку «Спам»."),
                modifier = Modifier.padding(top = 6.dp),
                color = CardColors.Sky,
                style = AppFonts.createSecondaryTextStyle(
                    14,
                    FontWeight.Normal
                )
            )
            // remember has no keys, so this lambda is built once and keeps writing to the
            // codeState and codeError it captured at first composition.
            val onCodeChange = remember<(String) -> Unit> {
                { value ->
                    codeState.value = value
                    // Any edit clears the code error, so a stale message disappears as soon as the
                    // user starts typing again.
                    codeError.value = null
                }
            }
            // Без поля пароля код — последнее поле формы.
            FormField(
                "Код",
                value = codeState.value,
                onValueChange = onCodeChange,
                modifier = Modifier.padding(top = 26.dp),
                placeholder = "6 цифр",
                keyboardType = KeyboardType.NumberPassword,
                imeAction = if (email != null) ImeAction.Done else ImeAction.Next
            )
            // With no email the password field is added after the code field, which is why the
            // code field's IME action switches to Next in that case.
            if (email == null) {
                val onPasswordChange = remember<(String) -> Unit> {
                    { value ->
                        passwordState.value = value
                        // Editing the password clears the same codeError, since both fields share
                        // the one error line below the form.
                        codeError.value = null
                    }
                }
                FormField(
                    "Пароль",
                    value = passwordState.value,
                    onValueChange = onPasswordChange,
                    modifier = Modifier.padding(top = 16.dp),
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                    isPassword = true
                )
            }
            // Sending takes priority over the countdown: with isSending true the label reads
            // "Отправляем…" even if resendSeconds is 30; with 30 and not sending it reads "…через
            // 30 с"; with 0 it shows the plain label.
            val resendText = if (isSending.value) {
                "Отправляем…"
            } else if (resendSeconds.value > 0) {
                "Отправить код повторно через " + resendSeconds.value + " с"
            } else {
                "Отправить код повторно"
            }
            // This is keyed only on scope, viewModel and flowState. The state holders passed to
            // OnboardingStepAction are captured when the lambda is first created.
            val onResend: () -> Unit = remember(
                coroutineScope,
                viewModel,
                flowState
            ) {
                {
                    // Each tap builds a fresh OnboardingStepAction and invokes it at once; none is
                    // kept between taps.
                    OnboardingStepAction(coroutineScope, isSending, resendSeconds, codeError, viewModel, flowState, serverError).invoke()
                }
            }
            // The link is tappable only when nothing is being sent and resendSeconds is exactly 0;
            // it turns gray while the countdown is above zero. heightIn(min = 48.dp) gives the
            // text a larger touch target.
            Text(
                text = resendText,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .heightIn(min = 48.dp)
                    .clickable(
                        enabled = !isSending.value && resendSeconds.value == 0,
                        onClick = onResend
                    )
                    .wrapContentHeight(),
                color = if (resendSeconds.value > 0) CardColors.Gray else KitColors.accent,
                style = AppFonts.createSecondaryTextStyle(
                    14,
                    FontWeight.Medium
                )
            )
            // Only one error is shown: codeError wins over serverError, so a server message stays
            // hidden while a code error is set.
            if (codeError.value != null) {
                ErrorMessage(codeError.value!!, Modifier.padding(top = 16.dp))
            } else if (serverError.value != null) {
                Text(
                    text = serverError.value!!,
                    modifier = Modifier.padding(top = 16.dp),
                    color = KitColors.negativeText,
                    style = AppFonts.createSecondaryTextStyle(
                        13,
                        FontWeight.Medium
                    )
                )
            }
        }
        // The box sits outside the scrolling column, so the confirm button stays pinned at the
        // bottom while the fields scroll.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(KitColors.background, RectangleShape)
                .padding(horizontal = 16.dp)
                .padding(top = 10.dp, bottom = 12.dp)
        ) {
            // A new VerifyEmailConfirm is built only when isEnabled, scope, viewModel, flowState
            // or contact changes; isConfirming, codeError and codeState are captured from the
            // instance's creation.
            val onConfirm = remember(
                isEnabled,
                coroutineScope,
                viewModel,
                flowState,
                contact
            ) {
                VerifyEmailConfirm(
                    isEnabled,
                    coroutineScope,
                    isConfirming,
                    codeError,
                    viewModel,
                    flowState,
                    contact,
                    codeState
                )
            }
            // loading follows isConfirming, which VerifyEmailConfirm sets to true before launching
            // the check; a second tap while it is true returns early there.
            PrimaryButton(
                "Подтвердить",
                onClick = onConfirm,
                loading = isConfirming.value,
                enabled = isEnabled
            )
        }
    }
}
