/*
 * Draws the submit or under-review part of the verification screen, chosen by kind. Kind 0 gives
 * the submit button. Kind 1 gives the review section with an optional estimate, a note and a
 * manual status check. Any other value wraps the kind-1 content in a card. The buttons call submit
 * or refresh on the view model and are disabled while the state reports an upload or refresh in
 * progress.
 */
package app.verification

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.driver.model.VerificationState
import app.screens2.OnboardingScreens
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.cards.AlertType
import app.ui.cards.CardColors
import app.ui.cards.AppFonts
import app.ui.support.ColorTokens

class VerificationItemContent(
    private val viewModel: VerificationViewModel,
    private val stateHolder: MutableState<VerificationUiState>,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> PrimaryButton(
                text = "Отправить на проверку",
                onClick = viewModel::submit,
                enabled = !stateHolder.value.isUploading
            )
            1 -> {
                OnboardingScreens.SectionTitle(text = "На проверке", color = AlertType.INFO)
                val details = stateHolder.value.status
                // The estimate is shown only when it is non-empty after trimming and the state is
                // MODERATION. For example, text of only spaces, or a REJECTED state, yields null
                // and no line is drawn.
                val visibleEta = details
                    ?.reviewEtaText
                    ?.trim()
                    ?.takeIf { it.isNotEmpty() && details?.state == VerificationState.MODERATION }
                if (visibleEta != null) {
                    Text(
                        text = visibleEta,
                        color = CardColors.White,
                        style = AppFonts.createSecondaryTextStyle(13, ColorTokens.primary)
                    )
                }
                Text(
                    text = "Можно закрыть приложение — проверка продолжится без него. " +
                        "Выбор автомобиля откроется после одобрения, статус обновляется сам.",
                    color = CardColors.Gray,
                    style = AppFonts.createSecondaryTextStyle(13, ColorTokens.secondary)
                )
                // Passes true here, while the moderation poll in this package passes false. The
                // label changes and the button is disabled while isRefreshing is set, which blocks
                // repeated taps.
                SecondaryButton(
                    text = if (stateHolder.value.isRefreshing) {
                        "Проверяем…"
                    } else {
                        "Проверить статус"
                    },
                    onClick = { viewModel.refresh(true) },
                    enabled = !stateHolder.value.isRefreshing
                )
            }
            else -> OnboardingScreens.KitCard {
                // This recursion ends after one step: it re-enters with kind 1, which never
                // reaches this branch.
                VerificationItemContent(viewModel, stateHolder, 1)()
            }
        }
    }
}
