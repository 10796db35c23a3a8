/*
 * Builds the driver registration form, with its live validation hints, a summary of unfilled
 * fields and a submit button pinned below the scrolling area. All form values are MutableState
 * objects owned by the caller, so each keystroke writes back to them and the next recomposition
 * recomputes the hints and summary from the new values. The birth date arrives as a plain value;
 * tapping its row only sets showDatePicker, and the caller must show the picker and supply the
 * chosen date. Submitting from the keyboard and from the button both go through the same onSubmit
 * lambda.
 */
package app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.payout.ui.OnboardingViewModel
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.cards.KitColors
import app.support.AppTextField as FormField
import app.ui.buttons.PrimaryButton as PrimaryButtonHost
import app.ui.support.BackButton
import app.ui.support.ErrorText as ErrorBanner
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ScreenScope.RegisterScreenContent(
    firstName: MutableState<String>,
    lastName: MutableState<String>,
    birthDate: LocalDate?,
    license: MutableState<String>,
    authFlow: AuthFlowState,
    agreed: Boolean,
    scope: CoroutineScope,
    viewModel: OnboardingViewModel,
    topBar: () -> Unit,
    onSuccess: () -> Unit,
    showDatePicker: MutableState<Boolean>,
    password: MutableState<String>,
    confirmPassword: MutableState<String>,
    serverError: MutableState<String?>,
    isSubmitEnabled: MutableState<Boolean>,
) {
    // The Done key on the confirm-password field and the bottom button both call this lambda, so
    // they pass the same arguments to submit.
    val onSubmit = {
        submit(
            birthDate, agreed, scope, isSubmitEnabled, serverError,
            authFlow, firstName, lastName, license, password, viewModel, onSuccess,
            confirmPassword,
        )
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the scrolling column the space left after the bottom Box, which keeps
        // the button visible while the fields scroll.
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 26.dp).padding(top = 10.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                BackButton(onBack = topBar)
            }
            Text("Регистрация", color = CardColors.White, style = AppFonts.createSecondaryTextStyle(26, FontWeight.Black))
            Text("Данные нужны, чтобы парк нашёл вас в Яндекс Про и связал аккаунт с профилем.", color = CardColors.Cyan, style = AppFonts.createSecondaryTextStyle(14, FontWeight.Medium))
            FormField("Имя", firstName.value, { firstName.value = it })
            FormField("Фамилия", lastName.value, { lastName.value = it })
            DateRow(birthDate, onTap = { showDatePicker.value = true })
            FormField(label = "Водительское удостоверение", value = license.value, onValueChange = { license.value = it }, placeholder = "Серия и номер", hint = "Например: 12 34 567890")
            // Email is written straight into authFlow.email, the same property that
            // ForgotPasswordAction reads and trims.
            FormField("Почта", authFlow.email, { authFlow.email = it }, keyboardType = KeyboardType.Email, placeholder = "driver@example.com")

            // The hint appears only for passwords that are not empty and shorter than 8
            // characters; for example, "abc" gives "ещё 5", and an empty or 8-character value
            // gives null.
            val passwordHint = password.value.takeUnless { it.isEmpty() || it.length >= 8 }?.let { "Минимум 8 символов — ещё ${8 - it.length}" }
            FormField("Пароль", password.value, { password.value = it }, placeholder = "Минимум 8 символов", keyboardType = KeyboardType.Password, isPassword = true, hint = passwordHint, hasError = password.value.isNotEmpty() && password.value.length < 8)

            // A mismatch is reported only once something has been typed in the confirmation field.
            val matchError = if (confirmPassword.value.isNotEmpty() && confirmPassword.value != password.value) "Пароли не совпадают" else null
            FormField("Пароль ещё раз", confirmPassword.value, { confirmPassword.value = it }, keyboardType = KeyboardType.Password, imeAction = ImeAction.Done, isPassword = true, hint = matchError, hasError = true, onImeAction = onSubmit)

            serverError.value?.let { ErrorBanner(it) }

            // Fields that still need to be filled in before the code can be sent
            val allMissing = listOfNotNull(
                "имя".takeIf { firstName.value.isBlank() },
                "фамилию".takeIf { lastName.value.isBlank() },
                "дату рождения".takeIf { birthDate == null },
                "номер прав".takeIf { license.value.isBlank() },
                "почту".takeIf { !authFlow.email.contains("@") },
                when {
                    // The length check comes first, so with "abc" and "abd" only the length item
                    // is listed; the mismatch item appears only once the password has at least 8
                    // characters.
                    password.value.length < 8 -> "пароль от 8 символов"
                    password.value != confirmPassword.value -> "одинаковый пароль дважды"
                    else -> null
                },
            )
            // Items are joined with commas; for example, a blank first name and a missing date
            // give "…укажите: имя, дату рождения.", and the text disappears when nothing is
            // missing.
            val missingMessage = if (allMissing.isEmpty()) null else "Чтобы отправить код, укажите: ${allMissing.joinToString(", ")}."
            if (missingMessage != null) {
                Text(missingMessage, color = CardColors.Cyan, style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium))
            }
        }
        Box(modifier = Modifier.fillMaxWidth().background(KitColors.background).padding(horizontal = 16.dp).padding(top = 10.dp, bottom = 12.dp)) {
            // Whether the button is enabled depends only on agreed; the missing-fields list above
            // does not affect it.
            PrimaryButtonHost("Отправить код", onSubmit, loading = isSubmitEnabled.value, enabled = agreed)
        }
    }
}
