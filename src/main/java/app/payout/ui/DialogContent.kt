/*
 * Draws one of four text layouts picked by variant, each styled through AppFonts and CardColors.
 * Variants 0 and 1, and every index from 3 on, require a label and throw on null through !!.
 * Variant 2 accepts null.
 */
package app.payout.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.cards.AppFonts
import app.ui.cards.CardColors

internal class DialogContent(private val label: String?, private val variant: Int) {

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                val codeStyle = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium)
                Text(label!!, color = CardColors.Muted, style = codeStyle)
            }
            1 -> {
                val otpStyle = AppFonts.createTextStyle(11, FontWeight.Medium)
                Text(label!!, color = CardColors.Muted, style = otpStyle)
            }
            2 -> {
                // A null label shows the fixed title in the disabled colour with no subtitle. A
                // non-null label shows the title in the primary colour with the label beneath it,
                // 2 dp apart.
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    val titleStyle = AppFonts.createSecondaryTextStyle(14, FontWeight.SemiBold)
                    Text(
                        "Удалить карту",
                        color = if (label == null) CardColors.TextDisabled else CardColors.textPrimary,
                        style = titleStyle,
                    )
                    if (label != null) {
                        val subtitleStyle = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium)
                        Text(label, color = CardColors.textSecondary, style = subtitleStyle)
                    }
                }
            }
            else -> {
                // Any variant other than 0, 1 and 2 lands here, using the largest and boldest
                // style.
                val labelStyle = AppFonts.createSecondaryTextStyle(17, FontWeight.ExtraBold)
                Text(label!!, color = CardColors.Title, style = labelStyle)
            }
        }
    }
}
