/*
 * Two warning blocks for the account screen: a return deadline with its formatted time and a
 * return button, and a negative-balance notice with a top-up button. Both take an openAutomotif
 * callback and call it when their button is clicked.
 */
package app.account

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.driver.model.DisplayFormats
import app.icons.AppIcons
import app.payout.ui.PayoutUiHelpers
import app.screens2.OnboardingScreens
import app.time.TimeText
import app.ui.cards.AlertType
import app.ui.cards.CardColors.Amber
import app.ui.cards.CardColors.Ivory
import app.ui.cards.secondary
import app.ui.support.ColorTokens
import java.time.Instant

@Composable
internal fun ReturnNotice(
    dueAt: Instant,
    openAutomotif: () -> Unit
) {
    OnboardingScreens.SectionTitle(
        "Вернуть до ${DisplayFormats.formatDateTime(dueAt, true)}",
        null,
        AlertType.WARNING
    )
    Text(
        text = TimeText.format(dueAt),
        color = Ivory,
        style = secondary(14, ColorTokens.Strong)
    )
    PayoutUiHelpers.SecondaryButton("Вернуть автомобиль", openAutomotif, icon = AppIcons.returnIcon())
}

@Composable
internal fun NegativeBalanceNotice(
    since: Instant,
    openAutomotif: () -> Unit
) {
    Text(
        text = "Баланс в минусе с ${DisplayFormats.formatDateTime(since, true)}. " +
            "Выйдите на линию или пополните баланс — тогда карту не тронем.",
        color = Amber,
        style = secondary(13, ColorTokens.Regular)
    )
    // The top-up button reuses the openAutomotif callback supplied by the caller, so the caller
    // decides where it leads.
    PayoutUiHelpers.PrimaryButton("Пополнить баланс", openAutomotif)
}
