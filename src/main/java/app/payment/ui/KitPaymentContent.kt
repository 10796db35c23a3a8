/*
 * Renders the top-up amount card and a summary inset listing the amount to credit, the bank fee
 * and the total to pay. Each keystroke goes to viewModel.onAmountInput, and the field always shows
 * state.amountText back. The summary rows read state.parsedAmount and state.rates, and a row shows
 * "—" whenever the value it needs is null. When state.ratesFailed is set, an error line and a
 * retry button calling viewModel.retryRates appear under the rows.
 */
package app.payment.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import app.payment.ui.InfoRow as SummaryRow
import app.driver.model.PaymentMethod
import model.DateFormats.formatAmount
import app.screens2.KitCard
import app.screens2.InfoCard as KitInset
import app.ui.buttons.LinkButton as KitTextButton
import app.ui.cards.KitColors
import app.ui.theme.AppType.text as bodyStyle
import app.ui.theme.AppType.numeric as numericStyle

@Composable
internal fun KitPaymentContent(
    state: TopUpUiState,
    viewModel: TopUpViewModel,
) {
    KitCard {
        Text("СУММА", color = KitColors.textSecondary, style = bodyStyle(11, FontWeight.Bold))
        Row(verticalAlignment = Alignment.Bottom) {
            // Input is not filtered here; whatever onAmountInput keeps in amountText is what the
            // field displays.
            BasicTextField(
                value = state.amountText,
                onValueChange = viewModel::onAmountInput,
                modifier = Modifier.weight(1f),
                textStyle = numericStyle(36, FontWeight.Bold).copy(color = KitColors.textPrimary),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                cursorBrush = SolidColor(KitColors.accent),
                decorationBox = { innerTextField ->
                    Box {
                        // The grey "0" placeholder appears only while the text is empty and sits
                        // under innerTextField in the same Box, so the cursor still draws over it.
                        if (state.amountText.isEmpty()) {
                            Text("0", color = KitColors.textTertiary, style = numericStyle(36, FontWeight.Bold))
                        }
                        innerTextField()
                    }
                },
            )
            // The currency sign is a separate Text outside the field, so it is never part of
            // amountText.
            Text(" ₽", color = KitColors.textTertiary, style = numericStyle(28, FontWeight.Bold))
        }
    }
    KitInset {
        SummaryRow("К зачислению", state.parsedAmount?.let { formatAmount(it, false) } ?: "—")
        val method = state.method
        val rates = state.rates
        // With no rates loaded the suffix is empty, so the label reads without a rate.
        val feeSuffix = rates?.let { " " + it.formatRate(method) } ?: ""
        val feeLabel = "Плата за приём платежа" + feeSuffix
        // Bank fee: the method's percentage of the amount
        val fee = state.parsedAmount?.let { amount ->
            rates?.let {
                // This when and the one for the total both cover every PaymentMethod, so a new
                // method must be added to both.
                val percent = when (method) {
                    PaymentMethod.CARD -> it.card
                    PaymentMethod.SBP -> it.sbp
                }
                // For example, a percent of 2.5 on an amount of 1000 gives a fee of 2.5 / 100 *
                // 1000 = 25.
                percent / 100 * amount
            }
        }
        SummaryRow(feeLabel, fee?.let { formatAmount(it, false) } ?: "—")
        // Amount to pay: the amount plus the bank fee
        val total = state.parsedAmount?.let { amount ->
            rates?.let {
                // The total uses the same percent as the fee, so with 2.5 and 1000 it comes to
                // (0.025 + 1) * 1000 = 1025.
                val percent = when (method) {
                    PaymentMethod.CARD -> it.card
                    PaymentMethod.SBP -> it.sbp
                }
                (percent / 100 + 1) * amount
            }
        }
        SummaryRow("К оплате", total?.let { formatAmount(it, false) } ?: "—", true)
        // Rates stay null after a failure, so the fee and total rows keep showing "—" until a
        // retry loads them.
        if (state.ratesFailed) {
            Text(
                "Не удалось узнать плату банка — без неё сумму к оплате не назвать.",
                color = KitColors.error,
                style = bodyStyle(12, FontWeight.Medium),
            )
            KitTextButton("Повторить", viewModel::retryRates)
        }
    }
}
