/*
 * Builds two Compose forms: one for driver login and one for editing a carrier document.
 * LoginContent shows email and password fields, a forgot-password link, and login and
 * create-account buttons. Submitting from the keyboard Done action or from the primary button sets
 * the loading flag, clears the error, and launches a LoginRequest in the supplied scope; that
 * request later writes back into the same error and loading states. LoginContent25 shows the
 * number, issuer, expiry and optional extra fields of one CarrierDoc, then passes the typed values
 * to onSave.
 */
package app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.driver.docs.CarrierDocCatalog
import app.driver.docs.DocEditState
import app.driver.model.CarrierDoc
import app.driver.model.CarrierDocInput
import app.driver.model.CarrierDocKind
import app.payout.ui.OnboardingViewModel
import app.support.AppTextField
import app.ui.support.BackButton
import app.ui.support.ErrorText
import app.ui.banner.StatusBanner
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AppFonts
import app.ui.cards.BannerTone
import app.ui.cards.KitColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LoginContent(
    input: AuthFlowState,
    enabled: Boolean,
    scope: CoroutineScope,
    viewModel: OnboardingViewModel,
    onForgot: () -> Unit,
    onBack: () -> Unit,
    errorState: MutableState<String?>,
    passwordState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    onCreateAccount: () -> Unit,
) {
    // The outer column fills the screen and shrinks above the keyboard through imePadding, so the
    // bottom button bar stays visible while the user types.
    Column(Modifier.fillMaxSize().imePadding()) {
        // weight(1f) gives the scrolling form all the height left after the button bar, so long
        // content scrolls instead of pushing the buttons off screen.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 26.dp, vertical = 10.dp)
        ) {
            Row(
                Modifier.fillMaxWidth().padding(bottom = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BackButton(onBack, null)
            }
            Text(
                "Вход",
                color = KitColors.textPrimary,
                style = AppFonts.createTextStyle(26, FontWeight.Black),
            )
            Text(
                "Для тех, кто зарегистрировался по почте и паролю.",
                modifier = Modifier.padding(top = 6.dp),
                color = KitColors.textSecondary,
                style = AppFonts.createTextStyle(14, FontWeight.Medium),
            )
            AppTextField(
                "Почта",
                input.email,
                {
                    // Email lives in the shared AuthFlowState. Any edit also clears the shown
                    // error, so an old failure message does not stay on screen.
                    input.email = it
                    errorState.value = null
                },
                modifier = Modifier.padding(top = 26.dp),
                placeholder = "driver@example.com",
                keyboardType = KeyboardType.Email,
            )
            AppTextField(
                "Пароль",
                passwordState.value,
                {
                    // The password is kept in its own MutableState rather than in input. Editing
                    // it clears the error the same way the email field does.
                    passwordState.value = it
                    errorState.value = null
                },
                modifier = Modifier.padding(top = 16.dp),
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
                isPassword = true,
                onImeAction = {
                    if (enabled && !loadingState.value) {
                        // The enabled && !loading guard, with loading set to true before the
                        // launch, stops a second Done press from starting a parallel request.
                        // LoginRequest sets loading back to false when it finishes.
                        loadingState.value = true
                        errorState.value = null
                        scope.launch {
                            LoginRequest(viewModel, input, passwordState, errorState, loadingState).run()
                        }
                    }
                },
            )
            // heightIn(min = 48.dp) with wrapContentHeight gives the link a touch target of at
            // least 48dp and keeps the text vertically centred inside it.
            Text(
                "Забыли пароль?",
                modifier = Modifier
                    .padding(top = 4.dp)
                    .heightIn(min = 48.dp)
                    .clickable(onClick = onForgot)
                    .wrapContentHeight(),
                color = KitColors.accent,
                style = AppFonts.createTextStyle(13, FontWeight.SemiBold),
            )
            // The error is read once so the null check smart-casts. It becomes null when a field
            // is edited and is set to a failure message by LoginRequest.
            val error = errorState.value
            if (error != null) {
                ErrorText(error, Modifier.padding(top = 16.dp))
            }
        }
        Column(
            Modifier
                .fillMaxWidth()
                .background(KitColors.surface, RectangleShape)
                .padding(horizontal = 16.dp)
                .padding(top = 10.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            PrimaryButton(
                "Войти",
                onClick = {
                    if (enabled && !loadingState.value) {
                        // This is the same submit path as the keyboard Done action above, so both
                        // entry points share one guard and one LoginRequest flow.
                        loadingState.value = true
                        errorState.value = null
                        scope.launch {
                            LoginRequest(viewModel, input, passwordState, errorState, loadingState).run()
                        }
                    }
                },
                loading = loadingState.value,
                enabled = enabled,
            )
            SecondaryButton("Создать аккаунт", onCreateAccount)
        }
    }
}

/**
 * Emits its children without a wrapping layout, so the caller's container decides how they stack.
 * Saving is gated only on the typed values, not on the stored document.
 */
@Composable
fun LoginContent25(
    doc: CarrierDocKind,
    document: CarrierDoc?,
    numberState: MutableState<String>,
    insurerState: MutableState<String>,
    validUntilState: MutableState<String>,
    showExtra: Boolean,
    purposeState: MutableState<String>,
    plateState: MutableState<String>,
    editState: DocEditState,
    onSave: (CarrierDocInput) -> Unit,
) {
    if (doc.title.isNotBlank()) {
        Text(
            doc.title,
            color = KitColors.textSecondary,
            style = AppFonts.createTextStyle(12, FontWeight.Medium),
        )
    }
    // The banner depends only on the stored document, so it stays visible while a new date is
    // typed, until a saved document reports expired as false.
    if (document != null && document.expired) {
        StatusBanner(
            "Срок действия истёк — внесите новый документ",
            tone = BannerTone.NEGATIVE,
        )
    }
    AppTextField("Номер", numberState.value, { numberState.value = it })
    // The first catalog document is issued by an authority, the others by an insurer
    val insurer = if (doc.kind == CarrierDocCatalog.all.first().kind) {
        "Кем выдано"
    } else {
        "Страховщик"
    }
    AppTextField(insurer, insurerState.value, { insurerState.value = it })
    val issuedValue = validUntilState.value
    // The hint asks for a full date while the input is partial. For example, "01.03" has length 5,
    // so the longer hint shows; at 0 characters or at 10 or more, the plain example shows.
    val placeholder = if (validUntilState.value.length > 0 && validUntilState.value.length < 10) {
        "Дата целиком, например 01.03.2027"
    } else {
        "Например 01.03.2027"
    }
    // placeholder here is the fixed input mask, and the value computed above is passed as hint.
    AppTextField(
        "Действует до",
        issuedValue,
        { validUntilState.value = it },
        placeholder = "ДД.ММ.ГГГГ",
        keyboardType = KeyboardType.Number,
        hint = placeholder,
    )
    // The purpose and plate fields appear only when showExtra is set, but their states are sent in
    // the CarrierDocInput either way.
    if (showExtra) {
        AppTextField("Цель использования из полиса", purposeState.value, { purposeState.value = it })
        AppTextField("Госномер машины", plateState.value, { plateState.value = it })
    }
    val error = editState.error
    if (error != null) {
        ErrorText(error)
    }
    // Save needs a non-blank number and exactly 10 characters in the date, the length of
    // ДД.ММ.ГГГГ, as in 01.03.2027. The date is not parsed here, and the insurer may be empty.
    val canSave = numberState.value.isNotBlank() && validUntilState.value.length == 10
    // editState.saving drives the spinner and editState.error the message above. onSave receives
    // the raw strings in constructor order: number, insurer, date, purpose, plate.
    PrimaryButton(
        "Сохранить",
        onClick = {
            onSave(
                CarrierDocInput(
                    numberState.value,
                    insurerState.value,
                    validUntilState.value,
                    purposeState.value,
                    plateState.value,
                )
            )
        },
        loading = editState.saving,
        enabled = canSave,
    )
}
