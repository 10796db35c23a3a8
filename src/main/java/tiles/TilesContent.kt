package tiles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.DisplayFormats
import app.driver.model.ShiftState
import app.shift.ShiftActions
import app.shift.ShiftUiState
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.dispatch.ItemBody

/** The tiles under the shift on the line (kind 1): the shift's figures, its goal, the last order. */
class TilesContent(
    private val online: ShiftState,
    private val driver: ShiftUiState,
    private val actions: ShiftActions,
    private val kind: Int,
) : ItemBody() {
    override val content: @Composable LazyItemScope.() -> Unit = {
        Row(Modifier.fillMaxWidth().height(IntrinsicSize.Max), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            online.shift?.let { tile("Смена", DisplayFormats.formatOrders(it.orders), DisplayFormats.formatRubles(it.netIncome, false)) }
            online.milestone?.let {
                tile("Цель", DisplayFormats.formatRubles(it.current, false), "из " + DisplayFormats.formatRubles(it.target, false))
            }
            online.lastOrder?.let { tile("Прошлый заказ", DisplayFormats.formatRubles(it.price, false), DisplayFormats.formatTime(it.endedAt)) }
        }
    }
}

@Composable
private fun RowScope.tile(title: String, value: String, note: String) {
    Column(
        Modifier.weight(1f).fillMaxHeight().clip(RoundedCornerShape(16.dp)).background(CardColors.Indigo).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(title, color = CardColors.Gray, style = AppFonts.createSecondaryTextStyle(12, FontWeight.W600))
        Text(value, color = CardColors.White, style = AppFonts.createTextStyle(17, FontWeight.W800))
        Text(note, color = CardColors.Gray, style = AppFonts.createSecondaryTextStyle(12, FontWeight.W600))
    }
}
