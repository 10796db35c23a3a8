package app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.buttons.LinkButton
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.KitColors
import app.ui.support.BackButton
import app.ui.support.CodeTextField
import app.ui.support.ErrorText

/** The phone login's content for the state PhoneLoginScreen holds; every action is handed back. */
@Composable
fun ColumnScope.PhoneVerificationScreen(
    showBottomBar: Boolean,
    isPhoneStep: Boolean,
    phoneHint: String?,
    formattedPhone: String,
    phone: String,
    code: String,
    channel: CodeChannel,
    isPending: Boolean,
    isLoading: Boolean,
    isPhoneValid: Boolean,
    errorMessage: String?,
    codeError: String?,
    resendSeconds: Int,
    phoneFocus: FocusRequester,
    codeFocus: FocusRequester,
    showHeader: Boolean,
    onPhoneChange: (String) -> Unit,
    onSendCode: () -> Unit,
    onCodeChange: (String) -> Unit,
    onResend: () -> Unit,
    onEmailLogin: () -> Unit,
    onContinue: () -> Unit,
    onBack: () -> Unit,
) {
    // Off the phone step, the operator channel with a message is the FAILED step; without one it is the wait.
    val failed = !isPhoneStep && channel == CodeChannel.OPERATOR && errorMessage != null
    val operatorWait = !isPhoneStep && channel == CodeChannel.OPERATOR && errorMessage == null
    Column(
        Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 26.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showHeader || !isPhoneStep) {
            Row(Modifier.fillMaxWidth().padding(bottom = 28.dp)) { if (!isPhoneStep) BackButton(onBack, null) }
        }
        val title = when {
            isPhoneStep -> "\u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u043f\u043e \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0443"
            failed -> "\u041d\u0435 \u043f\u043e\u043b\u0443\u0447\u0438\u043b\u043e\u0441\u044c \u0432\u043e\u0439\u0442\u0438"
            operatorWait -> "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u0435 \u0432\u0445\u043e\u0434"
            else -> "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u043a\u043e\u0434"
        }
        Text(title, Modifier.semantics { heading() }, color = KitColors.textPrimary, textAlign = TextAlign.Center,
            style = AppFonts.createTextStyle(26, FontWeight.Black))
        val subtitle = when {
            isPhoneStep -> phoneHint ?: "\u0422\u043e\u043b\u044c\u043a\u043e \u0440\u043e\u0441\u0441\u0438\u0439\u0441\u043a\u0438\u0435 \u043c\u043e\u0431\u0438\u043b\u044c\u043d\u044b\u0435 \u043d\u043e\u043c\u0435\u0440\u0430"
            failed -> errorMessage
            operatorWait -> "\u041d\u0430\u0436\u043c\u0438\u0442\u0435 \u00ab\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c\u00bb \u0432 \u0443\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u0438 \u043e\u0442 \u043e\u043f\u0435\u0440\u0430\u0442\u043e\u0440\u0430 \u043d\u0430 " + formattedPhone
            isPending -> "\u041a\u043e\u0434 \u043d\u0430 " + formattedPhone + " \u0435\u0449\u0451 \u0434\u0435\u0439\u0441\u0442\u0432\u0443\u0435\u0442"
            else -> "\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u043b\u0438 SMS \u043d\u0430 " + formattedPhone
        }
        Text(subtitle.orEmpty(), Modifier.padding(top = 8.dp), color = KitColors.textSecondary, textAlign = TextAlign.Center,
            style = AppFonts.createTextStyle(15, FontWeight.Medium))
        when {
            isPhoneStep -> {
                PhoneField(phone, onPhoneChange, Modifier.padding(top = 26.dp), phoneFocus, onSendCode, hasAlternative = true)
                OrDivider(Modifier.padding(top = 16.dp))
                AlternativeButton(onEmailLogin, Modifier.padding(top = 6.dp))
            }
            operatorWait -> SmsWaitHint(Modifier.padding(top = 38.dp))
            !failed -> {
                CodeTextField("\u041a\u043e\u0434 \u0438\u0437 SMS", code, onCodeChange, Modifier.padding(top = 26.dp),
                    placeholder = "\u041a\u043e\u0434", imeAction = ImeAction.Done, focusRequester = codeFocus, autoFocus = true)
                val resendText = if (resendSeconds > 0) {
                    "\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043a\u043e\u0434 \u0435\u0449\u0451 \u0440\u0430\u0437 \u0447\u0435\u0440\u0435\u0437 " +
                        resendSeconds / 60 + ":" + (resendSeconds % 60).toString().padStart(2, '0')
                } else {
                    "\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043a\u043e\u0434 \u0435\u0449\u0451 \u0440\u0430\u0437"
                }
                LinkButton(resendText, onResend, Modifier.padding(top = 14.dp), enabled = resendSeconds == 0 && !isLoading)
                if (codeError != null) ErrorText(codeError, Modifier.padding(top = 16.dp))
            }
        }
        if (!failed && errorMessage != null) ErrorText(errorMessage, Modifier.padding(top = 16.dp))
    }
    if (showBottomBar) {
        Column(
            Modifier.fillMaxWidth().background(KitColors.surface, RectangleShape).padding(horizontal = 16.dp).padding(top = 10.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when {
                isPhoneStep -> PrimaryButton("\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c", onSendCode, loading = isLoading, enabled = isPhoneValid)
                failed -> {
                    PrimaryButton("\u041f\u043e\u043f\u0440\u043e\u0431\u043e\u0432\u0430\u0442\u044c \u0441\u043d\u043e\u0432\u0430", onBack)
                    AlternativeButton(onEmailLogin)
                }
                operatorWait -> SecondaryButton("\u041f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u043a\u043e\u0434 \u043f\u043e SMS", onResend)
                else -> PrimaryButton("\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c", { onCodeChange(code) }, loading = isLoading, enabled = code.length >= 4)
            }
        }
    }
}

/** Ten-digit number field after a fixed "+7", shown through the phone mask. */
@Composable
fun PhoneField(value: String, onValueChange: (String) -> Unit, modifier: Modifier, focusRequester: FocusRequester, onDone: () -> Unit, hasAlternative: Boolean) {
    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange(it.filter(Char::isDigit).take(10)) },
        modifier = modifier.fillMaxWidth().focusRequester(focusRequester),
        prefix = { Text("+7 ") },
        placeholder = { Text("912 345-67-89") },
        singleLine = true,
        visualTransformation = CodeVerifier(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = if (hasAlternative) ImeAction.Done else ImeAction.Go),
        keyboardActions = KeyboardActions(onAny = { onDone() }),
    )
}

@Composable
fun OrDivider(modifier: Modifier) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        HorizontalDivider(Modifier.weight(1f))
        Text("или", Modifier.padding(horizontal = 12.dp), color = KitColors.textSecondary)
        HorizontalDivider(Modifier.weight(1f))
    }
}

/** Opens the other sign-in ways. */
@Composable
fun AlternativeButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    LinkButton("Другие способы входа", onClick, modifier)
}

/** The heading shown while the sign-in loads. */
@Composable
fun LoadingTitle(text: String, modifier: Modifier) {
    Text(text, modifier.semantics { heading() }, color = KitColors.textPrimary, textAlign = TextAlign.Center,
        style = AppFonts.createTextStyle(26, FontWeight.Black))
}

/** The spinner shown while the sign-in loads. */
@Composable
fun LoadingIndicator(modifier: Modifier) {
    CircularProgressIndicator(modifier, color = KitColors.accent)
}
