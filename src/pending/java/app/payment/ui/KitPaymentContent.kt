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
import app.driver.model.PaymentMethod
import app.domain.formatAmount
import app.ui.kit.KitCard
import app.ui.kit.KitInset
import app.ui.kit.KitTextButton
import app.ui.theme.KitColors
import app.ui.theme.bodyStyle
import app.ui.theme.numericStyle

@Composable
internal fun KitPaymentContent(
    state: TopUpUiState,
    viewModel: TopUpViewModel,
) {
    KitCard {
        Text("СУММА", color = KitColors.textSecondary, style = bodyStyle(11, y1.z_2.h))
        Row(verticalAlignment = L0.b_2.l) {
            BasicTextField(
                value = state.amountText,
                onValueChange = viewModel::setAmount,
                modifier = Modifier.weight(1f),
                textStyle = numericStyle(36, y1.z_2.h).copy(color = KitColors.textPrimary),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                cursorBrush = SolidColor(KitColors.accent),
                decorationBox = { innerTextField ->
                    Box {
                        // Drawn first so the entered text sits above it; the grey "0" shows only
                        // while the field is empty.
                        if (state.amountText.isEmpty()) {
                            Text("0", color = KitColors.textTertiary, style = numericStyle(36, y1.z_2.h))
                        }
                        innerTextField()
                    }
                },
            )
            Text(" ₽", color = KitColors.textTertiary, style = numericStyle(28, y1.z_2.h))
        }
    }
    KitInset {
        // Shows "—" while no amount is set.
        SummaryRow("К зачислению", state.amount?.let { formatAmount(it, false) } ?: "—")
        val method = state.method
        val rates = state.rates
        // Without rates, the label has no suffix and the fee and total show "—".
        val feeSuffix = rates?.let { " " + it.label(method) } ?: ""
        val feeLabel = "Плата за приём платежа" + feeSuffix
        // Bank fee: the method's percentage of the amount
        val fee = state.amount?.let { amount ->
            rates?.let {
                // When a payment method is added, this branch and the one for the total must both
                // get it.
                val percent = when (method) {
                    PaymentMethod.CARD -> it.cardPercent
                    PaymentMethod.SBP -> it.sbpPercent
                }
                // For example, a 2.5 percent fee on 1000 gives 25.
                percent / 100 * amount
            }
        }
        SummaryRow(feeLabel, fee?.let { formatAmount(it, false) } ?: "—")
        // Amount to pay: the amount plus the bank fee
        val total = state.amount?.let { amount ->
            rates?.let {
                val percent = when (method) {
                    PaymentMethod.CARD -> it.cardPercent
                    PaymentMethod.SBP -> it.sbpPercent
                }
                (percent / 100 + 1) * amount
            }
        }
        SummaryRow("К оплате", total?.let { formatAmount(it, false) } ?: "—", true)
        // While rates are missing, no total can be shown, so the retry is offered here.
        if (state.ratesFailed) {
            Text(
                "Не удалось узнать плату банка — без неё сумму к оплате не назвать.",
                color = KitColors.error,
                style = bodyStyle(12, y1.z_2.f),
            )
            KitTextButton("Повторить", viewModel::reloadRates)
        }
    }
}
