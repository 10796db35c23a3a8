/*
 * Renders one of three signing layouts chosen by kind. In this class, model and viewModel are
 * typed as Any and cast inside each branch. The kind 0 and fallback branches draw a sign button,
 * enabled only once the code reaches codeLength, plus a resend button. Kind 1 draws the consent
 * text, the phone notice, the code field and any error. The codeState object is shared with the
 * caller, so typed digits and the button's enabled state stay in step.
 */
package app.booking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import app.intervals.ParkingUi
import app.ui.buttons.PrimaryButton
import app.ui.cards.AppTextStyles
import app.ui.cards.CardColors
import app.ui.cards.Dimens
import app.ui.support.resendCodeButton
import app.util.maskPhone

/**
 * Signing step content. [kind] selects the variant: 0 – sign button for an amendment,
 * 1 – SMS code form, anything else – sign button during onboarding.
 */
class SignCodeContent(
    val onClick: () -> Unit,
    val model: Any,
    val codeLength: Int,
    val viewModel: Any,
    val codeState: MutableState<String>,
    val kind: Int,
) {
    /**
     * Builds kind 1 and carries focusRequester in the viewModel field, which that branch casts
     * back to FocusRequester.
     */
    constructor(
        state: AmendmentUiState,
        codeLength: Int,
        focusRequester: FocusRequester,
        onClick: () -> Unit,
        codeState: MutableState<String>,
    ) : this(onClick, state, codeLength, focusRequester, codeState, 1)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Kind 0 requires an AmendmentUiState model and a PaymentViewModel viewModel; any
                // other types throw ClassCastException at these casts.
                val state = model as AmendmentUiState

                PrimaryButton(
                    text = "Подписать",
                    onClick = onClick,
                    loading = state.isBusy,
                    enabled = codeState.value.length >= codeLength,
                )

                resendCodeButton(state.codeSession, (viewModel as PaymentViewModel)::requestCode)
            }
            1 -> {
                val state = model as AmendmentUiState

                Column(
                    modifier = Modifier.fillMaxSize().imePadding().padding(horizontal = Dimens.screenPadding),
                    verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
                ) {
                    // A seq of 3 gives "допсоглашение №3", while a missing amendment, null seq or
                    // seq of zero or less falls back to the bare word.
                    val documentName = state.amendment?.seq?.takeIf { it > 0 }
                        ?.let { "допсоглашение №$it" } ?: "допсоглашение"
                    Text(
                        text = "Нажимая «Подписать», вы подписываете " + documentName +
                            " простой электронной подписью — это равнозначно подписи от руки.",
                        color = CardColors.textPrimary,
                        style = AppTextStyles.text(13, FontWeight.Medium),
                    )
                    Text(
                        text = "Код придёт в SMS. Никому его не сообщайте, в том числе сотрудникам парка.",
                        color = CardColors.textSecondary,
                        style = AppTextStyles.text(13, FontWeight.SemiBold),
                    )

                    val session = state.codeSession
                    Text(
                        text = if (session != null && session.reused) {
                            maskPhone(session.phone)
                        } else {
                            "Код подтверждения отправлен на " + (session?.phone ?: "ваш телефон")
                        },
                        color = CardColors.textPrimary,
                        style = AppTextStyles.text(14, FontWeight.Medium),
                    )
                    ParkingUi.FormField(
                        label = "Код из SMS",
                        value = codeState.value,
                        onValueChange = { value -> codeState.value = value.take(codeLength) },
                        placeholder = "$codeLength цифр",
                        imeAction = ImeAction.Done,
                        focusRequester = viewModel as FocusRequester,
                        onImeAction = { if (codeState.value.length >= codeLength) onClick() },
                        isNumeric = true,
                    )
                    state.errorMessage?.let {
                        ParkingUi.ErrorText(it)
                    }
                }
            }
            else -> {
                // Any other kind requires an OnboardingUiState model and a no-argument lambda in
                // viewModel, which is used as the resend action.
                val state = model as OnboardingUiState

                PrimaryButton(
                    text = "Подписать",
                    onClick = onClick,
                    loading = state.isBusy,
                    enabled = codeState.value.length >= codeLength,
                )

                @Suppress("UNCHECKED_CAST")
                val onResend = viewModel as () -> Unit
                resendCodeButton(state.codeSession, onResend)
            }
        }
    }
}
