package app.banks

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import app.booking.OnboardingStep
import app.booking.OnboardingUiState
import app.booking.OnboardingViewModel
import app.common.IconCache
import app.driver.model.VerificationState
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.support.UiHelpers

// Renders the booking status for the onboarding state, choosing the matching caption,
// button and card section for each step.
@Composable
fun renderBookingStatus(state: OnboardingUiState, viewModel: OnboardingViewModel, onVerification: () -> Unit) {
    // Only an explicit false blocks booking. A null model or a null flag continues to the
    // onboarding steps.
    if (state.selectedModel?.isSelected == false) {
        PrimaryButton(
            text = "Свободных машин этой модели нет",
            onClick = {},
            enabled = false,
        )
        showCaption(
            "Бронь станет доступна, когда одна из машин освободится. " +
                "Свободные модели — в каталоге.",
        )
        // Returning here keeps the onboarding buttons from rendering under the disabled one.
        return
    }

    val phoneVerified = state.phone?.verified
    val cardBound = state.card?.bound
    val cardConsent = state.card?.bindRequires?.consent
    when (
        when {
            phoneVerified == false -> OnboardingStep.PHONE
            // MODERATION is tested before the generic not-approved check below. Otherwise
            // documents under review would show the upload prompt instead of the waiting state.
            state.verification == VerificationState.MODERATION -> OnboardingStep.MODERATION
            // A null verification state skips this step entirely. Any other non-approved value,
            // including REJECTED, sends the user to upload.
            state.verification != null && state.verification != VerificationState.APPROVED -> OnboardingStep.VERIFICATION
            cardBound == false -> OnboardingStep.CARD
            // Consent is asked only for a card that is already bound. A bound card with consent
            // false or null counts as READY.
            cardBound == true && cardConsent == true -> OnboardingStep.CARD_CONSENT
            else -> OnboardingStep.READY
        }
    ) {
        OnboardingStep.PHONE -> {
            showCaption("Для брони и подписания договора нужен подтверждённый номер телефона.")
            PrimaryButton(
                text = "Подтвердить телефон",
                onClick = viewModel::toPhoneConfirm,
                loading = state.isBusy,
            )
        }

        OnboardingStep.VERIFICATION -> {
            showCaption(
                if (state.verification == VerificationState.REJECTED) {
                    "Документы не прошли проверку — их нужно загрузить заново."
                } else {
                    "Права и паспорт проверяются один раз — до первой брони."
                },
            )
            PrimaryButton(
                text = "Пройти проверку документов",
                onClick = onVerification,
                loading = state.isBusy,
            )
        }

        OnboardingStep.MODERATION -> {
            showCaption(
                "Права и паспорт на проверке. После одобрения здесь появится кнопка «Забронировать».",
            )
            // While documents are under review, the button still opens the verification flow, so
            // the user can view its status.
            SecondaryButton(
                text = "Документы на проверке",
                onClick = onVerification,
            )
        }

        OnboardingStep.CARD -> {
            showCaption(
                "Без привязанной карты забронировать машину нельзя. " +
                    "Бронь бесплатная — с карты ничего не списывается.",
            )
            // editable = true lets the user bind a card from this step.
            CardBindingSection(state = state, viewModel = viewModel, editable = true)
        }

        OnboardingStep.CARD_CONSENT -> {
            // The pen icon is built once and then reused from the cache.
            var icon = IconCache.draw
            // IconCache.draw is filled on the first render of this step and reused on every later
            // render, so the path below is built at most once while the cache keeps the value.
            if (icon == null) {
                val builder = ImageVector.Builder(
                    name = "Outlined.Draw",
                    defaultWidth = 24.dp,
                    defaultHeight = 24.dp,
                    viewportWidth = 24f,
                    viewportHeight = 24f,
                    autoMirror = false,
                )
                val path = PathBuilder()
                path.moveTo(18.85f, 10.39f)
                path.lineToRelative(1.06f, -1.06f)
                path.curveToRelative(0.78f, -0.78f, 0.78f, -2.05f, 0.0f, -2.83f)
                path.lineTo(18.5f, 5.09f)
                path.curveToRelative(-0.78f, -0.78f, -2.05f, -0.78f, -2.83f, 0.0f)
                path.lineToRelative(-1.06f, 1.06f)
                path.lineTo(18.85f, 10.39f)
                path.close()
                path.moveTo(14.61f, 11.81f)
                path.lineTo(7.41f, 19.0f)
                path.horizontalLineTo(6.0f)
                path.verticalLineToRelative(-1.41f)
                path.lineToRelative(7.19f, -7.19f)
                path.lineTo(14.61f, 11.81f)
                path.close()
                path.moveTo(13.19f, 7.56f)
                path.lineTo(4.0f, 16.76f)
                path.verticalLineTo(21.0f)
                path.horizontalLineToRelative(4.24f)
                path.lineToRelative(9.19f, -9.19f)
                path.lineTo(13.19f, 7.56f)
                path.lineTo(13.19f, 7.56f)
                path.close()
                path.moveTo(19.0f, 17.5f)
                path.curveToRelative(0.0f, 2.19f, -2.54f, 3.5f, -5.0f, 3.5f)
                path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                path.curveToRelative(1.54f, 0.0f, 3.0f, -0.73f, 3.0f, -1.5f)
                path.curveToRelative(0.0f, -0.47f, -0.48f, -0.87f, -1.23f, -1.2f)
                path.lineToRelative(1.48f, -1.48f)
                path.curveTo(18.32f, 15.45f, 19.0f, 16.29f, 19.0f, 17.5f)
                path.close()
                path.moveTo(4.58f, 13.35f)
                path.curveTo(3.61f, 12.79f, 3.0f, 12.06f, 3.0f, 11.0f)
                path.curveToRelative(0.0f, -1.8f, 1.89f, -2.63f, 3.56f, -3.36f)
                path.curveTo(7.59f, 7.18f, 9.0f, 6.56f, 9.0f, 6.0f)
                path.curveToRelative(0.0f, -0.41f, -0.78f, -1.0f, -2.0f, -1.0f)
                path.curveTo(5.74f, 5.0f, 5.2f, 5.61f, 5.17f, 5.64f)
                path.curveTo(4.82f, 6.05f, 4.19f, 6.1f, 3.77f, 5.76f)
                path.curveTo(3.36f, 5.42f, 3.28f, 4.81f, 3.62f, 4.38f)
                path.curveTo(3.73f, 4.24f, 4.76f, 3.0f, 7.0f, 3.0f)
                path.curveToRelative(2.24f, 0.0f, 4.0f, 1.32f, 4.0f, 3.0f)
                path.curveToRelative(0.0f, 1.87f, -1.93f, 2.72f, -3.64f, 3.47f)
                path.curveTo(6.42f, 9.88f, 5.0f, 10.5f, 5.0f, 11.0f)
                path.curveToRelative(0.0f, 0.31f, 0.43f, 0.6f, 1.07f, 0.86f)
                path.lineTo(4.58f, 13.35f)
                path.close()
                // The path is filled with solid black.
                builder.addPath(pathData = path.nodes, fill = SolidColor(Color.Black))
                icon = builder.build()
                IconCache.draw = icon
            }
            PrimaryButton(
                text = "Подписать согласие на списание",
                onClick = viewModel::openCardConsent,
                leadingIcon = icon,
                loading = state.isBusy,
            )
            // In this step and READY the caption goes below the button. In the other steps it goes
            // above.
            showCaption(
                "Для брони по новым условиям нужно новое согласие на списание с карты. " +
                    "Карту привязывать заново не нужно.",
            )
        }

        OnboardingStep.READY -> {
            PrimaryButton(
                text = "Забронировать",
                onClick = viewModel::book,
                loading = state.isBusy,
            )
            showCaption("${UiHelpers.bookingHint}. Договор можно прочитать здесь, подпись — при получении машины.")
        }
    }
}
