package app.agreement

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import androidx.compose.ui.text.font.FontWeight

/** Итоговая карточка: согласие принято, карту привязать можно. */
internal val cardBindHintContent: @Composable ColumnScope.() -> Unit = {
    val bodyStyle = AppFonts.createSecondaryTextStyle(13, FontWeight.Normal)
    Text(
        text = "Теперь можно привязать карту. Согласие лежит в разделе «Деньги» — " +
            "там же его можно открыть в PDF и отозвать.",
        color = CardColors.Amber,
        style = bodyStyle,
    )
}
