/*
 * Renders a submitted car-return request. It shows the header and return date, the optional money
 * lines, the reason and review, then either the summary-driven overdue warning or the fee and
 * overdue blocks. After that come the action buttons, the deposit note, the account content and
 * the cancel button. The cancel button only sets showCancelDialog, and while isCancelling is true
 * it is disabled and relabelled.
 */
package app.account

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.auth.TextBlock
import app.driver.model.CarReturn
import app.driver.model.DisplayFormats
import app.payout.ui.PayoutUiHelpers
import app.decoder.ActionScreens
import app.screens2.OnboardingScreens
import app.ui.cards.CardColors.Amber
import app.ui.cards.CardColors.Ivory
import app.ui.cards.CardColors.Peach
import app.ui.cards.secondary
import app.ui.support.ColorTokens
import app.screens2.OnboardingScreens.SectionTitle

@Composable
internal fun RequestStatus(
    request: CarReturn,
    isEditable: Boolean,
    onAction: () -> Unit,
    actionLabel: String?,
    isCancelling: Boolean,
    agreedState: MutableState<Boolean>,
    showCancelDialog: MutableState<Boolean>
) {
    OnboardingScreens.SectionHeader("Заявка отправлена")
    Text(
        text = "Возврат ${DisplayFormats.formatDayMonth(request.returnTime)} (МСК).",
        style = secondary(14, ColorTokens.Strong),
        color = Ivory
    )
    val money = request.money
    // Each optional text is shown only when it is present and non-blank. A null money object hides
    // all the money lines.
    money?.summary?.takeUnless(String::isBlank)?.let {
        OnboardingScreens.ActionRow { TextBlock(it) }
    }
    money?.feePauseNote?.takeUnless(String::isBlank)?.let { SectionTitle(it) }

    // Баланс после удержания.
    money?.balanceAfter?.let { leftToPay ->
        val value = leftToPay.toDouble()
        // A negative balance, e.g. -1500, shows in Peach with a top-up hint. Zero or a positive
        // balance shows in Amber without it.
        val minus = value < 0.0
        val text = if (minus) {
            "Баланс после удержания: ${DisplayFormats.formatRubles(value, false)}. " +
                "Пополните его, чтобы минус не мешал работе."
        } else {
            "Баланс после удержания: ${DisplayFormats.formatRubles(value, false)}."
        }
        Text(
            text = text,
            style = secondary(13, ColorTokens.Medium),
            color = if (minus) Peach else Amber
        )
    }
    request.reasonTitle.takeIf { it.isNotBlank() }?.let {
        Text("Причина: $it", style = secondary(13, ColorTokens.Medium), color = Ivory)
    }
    ActionScreens.ReviewBlock(request)
    // A non-blank summary takes the place of the fee and overdue blocks, and then the overdue
    // warning shows only when the return is overdue. With no money or a blank summary, FeeBlock
    // and OverdueBlock render instead.
    when {
        // Comparing with true treats a null money, a null summary and a blank summary alike, and
        // all of them fall to else.
        money?.summary?.isNotBlank() == true -> {
            if (request.overdue != null) {
                Text(
                    "Срок возврата прошёл — каждые сутки просрочки удерживается аренда. " +
                        "Привезите машину как можно скорее или позвоните в парк, чтобы договориться о времени.",
                    color = Peach,
                    style = secondary(12, ColorTokens.Regular)
                )
            }
        }
        else -> {
            ActionScreens.FeeBlock(request)
            ActionScreens.OverdueBlock(request)
        }
    }
    ActionScreens.ActionButtons(request, isEditable, onAction, actionLabel)
    // The deposit note follows the action buttons and is skipped when there is no deposit or its
    // note is blank.
    request.deposit?.note?.takeIf { it.isNotBlank() }?.let {
        OnboardingScreens.ActionRow { TextBlock(it) }
    }

    OnboardingScreens.ActionRow {
        AccountContent(agreedState)
    }
    // Remembered so that recompositions pass the same lambda. It only opens the dialog and leaves
    // closing and confirming to the dialog's handlers.
    val onCancel = remember { { showCancelDialog.value = true } }
    // Disabled while cancelling, which matches the isCancelling guard in confirmCancel.
    PayoutUiHelpers.SecondaryButton(
        label = if (isCancelling) {
            "Отменяем…"
        } else {
            "Отменить заявку"
        },
        onClick = onCancel,
        enabled = !isCancelling
    )
}
