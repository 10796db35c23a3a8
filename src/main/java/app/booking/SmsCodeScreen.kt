/*
 * Shows the phone confirmation step as a single column that holds one of four views: code entry
 * after a code was sent, entry of a code sent by the operator, waiting for the operator's
 * confirmation, or phone entry. The caller owns the code and phone text through MutableState
 * holders, so every edit here writes straight back to the caller. In the code-sent view, onResend
 * is called once the typed code reaches codeLength. Only the last view has a phone field and, when
 * verification is not required, a tappable link to the agreement screen.
 */
package app.booking

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import app.auth.PhoneField
import app.components.LocalRootNavigator
import app.util.maskPhone
import app.driver.model.SmsCodeSession
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.SpacingDimens
import app.intervals.ParkingUi.FormField

/** Ввод SMS-кода и подтверждение номера оператором. */
@Composable
fun PhoneConfirmationContent(
    codeSent: Boolean,
    codeData: SmsCodeSession?,
    phone: String,
    codeLength: Int,
    codeInput: MutableState<String>,
    onResend: () -> Unit,
    focusRequester: FocusRequester,
    operatorSent: Boolean,
    confirmationRequested: Boolean,
    settings: OnboardingUiState,
    phoneInput: MutableState<String>,
) {
    // imePadding lifts the content above the soft keyboard so the fields stay visible while
    // typing.
    Column(
        modifier = Modifier.fillMaxWidth().imePadding().padding(horizontal = SpacingDimens.BaseSpacing.dp),
        verticalArrangement = Arrangement.spacedBy(SpacingDimens.SmallSpacing.dp),
    ) {
        // The flags are checked in this order, so codeSent wins even when operatorSent or
        // confirmationRequested is also true.
        if (codeSent) {
            // For a reused session the text is just the masked phone with no lead-in message;
            // otherwise the full message uses the unmasked number, with codeData.phone taking
            // priority over the phone parameter.
            Text(
                text = if (codeData != null && codeData.reused) maskPhone(codeData.phone ?: phone) else "Мы отправили код на ${codeData?.phone ?: phone}",
                style = AppFonts.createSecondaryTextStyle(14, FontWeight.Medium),
                color = CardColors.Amber,
            )
            // onResend runs on every edit whose length equals codeLength: with codeLength 4,
            // typing the fourth digit calls it, and deleting and retyping a digit calls it again.
            FormField(
                label = "Код из SMS",
                value = codeInput.value,
                onValueChange = {
                    codeInput.value = it
                    if (it.length == codeLength) onResend()
                },
                placeholder = "$codeLength цифр",
                focusRequester = focusRequester,
            )
        } else if (operatorSent) {
            Text(
                "Оператор прислал SMS с кодом на $phone — введите его.",
                style = AppFonts.createSecondaryTextStyle(14, FontWeight.Medium),
                color = CardColors.Amber,
            )
            // There is no length check here, so finishing the operator's code triggers nothing and
            // only updates codeInput.
            FormField(
                label = "Код из SMS оператора",
                value = codeInput.value,
                onValueChange = { codeInput.value = it },
                placeholder = "Код",
                focusRequester = focusRequester,
            )
        } else if (confirmationRequested) {
            // This view has text only and no input, so it stays until the caller changes the
            // flags.
            Text(
                "Оператор подтверждает номер $phone. Обычно это занимает несколько секунд; " +
                    "если появится запрос на экране телефона — подтвердите его.",
                style = AppFonts.createSecondaryTextStyle(14, FontWeight.Medium),
                color = CardColors.Amber,
            )
        } else {
            // The closing sentence depends on isVerificationRequired: the signing-codes note when
            // it is true, the agreement acceptance text when it is false.
            Text(
                "Номер подтвердит ваш оператор связи, без ввода кода. Подойдёт только российский номер." +
                    if (settings.isVerificationRequired) {
                        " На него будут приходить коды для подписания документов."
                    } else {
                        " Подтверждая номер, вы принимаете Соглашение об электронной подписи: код из SMS при получении " +
                            "машины будет равнозначен подписи от руки."
                    },
                style = AppFonts.createSecondaryTextStyle(14, FontWeight.Medium),
                color = CardColors.Amber,
            )
            // The phone field gets its own remembered FocusRequester, separate from the
            // focusRequester parameter used by the code fields.
            PhoneField(phoneInput.value, { phoneInput.value = it }, Modifier, remember { FocusRequester() }, {}, false)
            if (!settings.isVerificationRequired) {
                // If no navigator is provided, tapping the link does nothing because of the safe
                // call.
                val navigator = LocalRootNavigator.current
                // heightIn gives the link a touch target at least 48dp tall, and wrapContentHeight
                // centres the text vertically within it.
                Text(
                    text = "Текст Соглашения об электронной подписи",
                    modifier = Modifier.heightIn(min = 48.dp)
                        .clickable(role = Role.Button, onClick = { navigator?.navigate("pep-agreement") })
                        .wrapContentHeight(),
                    style = AppFonts.createSecondaryTextStyle(14, FontWeight.Bold),
                    color = CardColors.Accent,
                )
            }
        }
    }
}
