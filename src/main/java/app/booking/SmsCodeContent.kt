/*
 * Lays out the SMS-code step of document signing. A scrollable column lists what will be signed,
 * warns about the simple electronic signature and about keeping the code secret, says where the
 * code went, and holds the code field and any error. The typed code lives in the caller's
 * isSending state. submitSmsCode copies the code into the error state before confirming, and
 * resetSmsCode passes the state, the code and the error state to clearMatchingCode.
 */
package app.booking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.util.maskPhone
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import app.intervals.ParkingUi
import app.screens2.OnboardingScreens
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.SpacingDimens

@Composable
fun SmsCodeContent(
    state: OnboardingUiState,
    phone: String?,
    codeLength: Int,
    modifier: FocusRequester,
    onResend: () -> Unit,
    isSending: MutableState<String>,
) {
    Column(
        modifier = Modifier.fillMaxSize().imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = SpacingDimens.BaseSpacing.dp),
        verticalArrangement = Arrangement.spacedBy(SpacingDimens.SmallSpacing.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Reference documents are left out of the list, and the transfer act is added only when
        // the state is active. Example: pendingDocs titled A (a reference) and B, with isActive
        // true, give 'B' and 'Акт приёма-передачи'.
        val documentTitles = state.pendingDocs
            .filterNot { document -> document.reference }
            .map { document -> document.title }
        val packageTitle = "Акт приёма-передачи".takeIf { state.isActive }
        val signedTitles = documentTitles + listOfNotNull(packageTitle)
        // When there is nothing to sign, the list row is left out entirely.
        if (signedTitles.isNotEmpty()) {
            OnboardingScreens.ActionRow(
                content = {
                    ParkingSectionRenderer(
                        data = signedTitles,
                    )
                },
            )
        }
        Text(
            text = "Нажимая «Подписать», вы подписываете эти документы простой " +
                "электронной подписью — это равнозначно подписи от руки.",
            color = CardColors.Amber,
            style = AppFonts.createSecondaryTextStyle(
                size = 13,
                weight = FontWeight.Medium,
            ),
        )
        Text(
            text = "Код придёт в SMS. Никому его не сообщайте, в том числе сотрудникам парка.",
            color = CardColors.White,
            style = AppFonts.createSecondaryTextStyle(
                size = 13,
                weight = FontWeight.SemiBold,
            ),
        )
        // A reused code session shows maskPhone's text for the phone in place of the sent-to
        // sentence. That sentence falls back to 'ваш телефон' when phone is null.
        val maskedPhone = state.codeSession?.reused
            .takeIf { reused -> reused == true }
            ?.let { maskPhone(phone) }
            ?: "Мы отправили код подтверждения на ${phone ?: "ваш телефон"}"
        Text(
            text = maskedPhone,
            color = CardColors.Amber,
            style = AppFonts.createSecondaryTextStyle(
                size = 14,
                weight = FontWeight.Medium,
            ),
        )
        // Input is reduced to digits and cut to codeLength, so with codeLength 6 a pasted '12-34
        // 567' is stored as '123456'. The change lambda is remembered per codeLength.
        ParkingUi.FormField(
            label = "Код из SMS",
            value = isSending.value,
            onValueChange = remember(codeLength) {
                { input: String ->
                    isSending.value = input.filter(Char::isDigit).take(codeLength)
                }
            },
            placeholder = buildString {
                // With codeLength 6 the placeholder reads '6 цифр'.
                append(codeLength)
                append(" цифр")
            },
            imeAction = ImeAction.Done,
            focusRequester = modifier,
            onImeAction = remember(codeLength, onResend) {
                {
                    // Submit only once the full code has been entered.
                    if (isSending.value.length == codeLength) {
                        onResend()
                    }
                }
            },
            isNumeric = true,
        )
        // Shown last, under the field, and only while the state carries an error message.
        state.errorMessage?.let { message ->
            ParkingUi.BodyText(message)
        }
    }
}

/** The titles of what the code signs, one line each. */
@Composable
fun ParkingSectionRenderer(data: List<String>) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        data.forEach { Text("• $it", color = CardColors.White, style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium)) }
    }
}

/** A refused code is typed again: on an error the field empties while it still holds the code sent. */
fun resetSmsCode(state: OnboardingUiState, code: MutableState<String>, codeError: MutableState<String>) =
    clearMatchingCode(state, code, codeError)

/** Sends the typed code to [onConfirm]; [codeError] keeps the code sent. */
fun submitSmsCode(onConfirm: (String) -> Unit, code: MutableState<String>, codeError: MutableState<String>) {
    // The code is recorded before onConfirm runs, so anything onConfirm sets off can already
    // compare against it.
    codeError.value = code.value
    onConfirm(code.value)
}
