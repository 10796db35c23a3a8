/*
 * Builds the SMS code entry form as one column that moves above the keyboard through imePadding.
 * From top to bottom it shows an optional bold hint, a fixed warning, a line naming the
 * destination phone, a number-password field and an optional error. The caller owns codeState: the
 * field writes edits into it, and onCodeEntered fires only when the keyboard's done action is
 * pressed while the code has exactly codeLength characters.
 */
package app.consent2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import app.model.SmsDestination
import app.ui.cards.AppColors
import app.ui.cards.AppTypography
import app.ui.cards.Dimens
import app.ui.components.AppTextField
import app.ui.support.ErrorText as ErrorMessage
import app.util.maskPhone

@Composable
fun SmsCodeContent(
    hint: String?,
    phone: SmsDestination?,
    codeLength: Int,
    codeState: MutableState<String>,
    focusRequester: FocusRequester,
    onCodeEntered: () -> Unit,
    errorText: String?
) {
    Column(
        modifier = Modifier.fillMaxSize().imePadding().padding(horizontal = Dimens.screenPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
    ) {
        if (hint != null) {
            Text(
                text = hint,
                color = AppColors.textPrimary,
                style = AppTypography.style(15, FontWeight.Bold)
            )
        }
        Text(
            text = "Код придёт в SMS. Никому его не сообщайте, в том числе сотрудникам парка.",
            color = AppColors.textPrimary,
            style = AppTypography.style(13, FontWeight.SemiBold)
        )
        // A custom destination shows only the masked number. Otherwise the sentence names the
        // phone, or uses a generic phrase when phone is null.
        val phoneLabel = if (phone != null && phone.isCustom) {
            // The outline K6.a_2.w built it (a prefix, lost, and the number): the masked number stands in.
            maskPhone(phone.phone)
        } else {
            "Код отправлен на ${phone?.phone ?: "ваш телефон"}"
        }
        Text(
            text = phoneLabel,
            color = AppColors.textSecondary,
            style = AppTypography.style(14, FontWeight.Medium)
        )
        // The placeholder is the count followed by a word, for example "6 цифр" when codeLength is
        // 6.
        val digits = "$codeLength цифр"
        val code = codeState.value
        // Remembered per codeState and codeLength. An edit longer than codeLength is dropped whole
        // rather than cut short, so pasting 7 digits into a 6-digit field keeps the previous
        // value.
        val onValueChange = remember(codeState, codeLength) {
            { value: String -> if (value.length <= codeLength) codeState.value = value }
        }
        // Reads the value at press time, so pressing done with 5 of 6 digits does nothing.
        val onDone = remember(codeState, codeLength, onCodeEntered) {
            { if (codeState.value.length == codeLength) onCodeEntered() }
        }
        AppTextField(
            label = "Код из SMS",
            value = code,
            onValueChange = onValueChange,
            placeholder = digits,
            inputType = KeyboardType.NumberPassword,
            focusRequester = focusRequester,
            onDone = onDone,
            autoFocus = true
        )
        // The error text, when present, is placed below the field.
        if (errorText != null) {
            ErrorMessage(errorText)
        }
    }
}
