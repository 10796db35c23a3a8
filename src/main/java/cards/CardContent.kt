package cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.driver.model.AppVersionInfo
import app.driver.model.DisplayFormats
import app.driver.model.ShiftMode
import app.driver.model.ShiftState
import app.helpers.ShiftHelpers
import app.shift.Balance
import app.shift.ShiftActions
import app.shift.ShiftData
import app.shift.ShortageModel
import app.shift.StandardShortageRow
import app.shift.semanticClickable
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.dispatch.ItemBody
import java.time.Instant
import profile.RestrictionText

/**
 * Cards of the shift list (ui/dispatch/CaseLambda case 19); [kind] picks the card and the type of [value]:
 * 2 the rental's restriction, 3 the date the declined rules take effect, 4 the balance, 5 the shift on the line
 * ([extra] the account's data), 6 the shortage with its top-up, 7 the offered update, 8 the location warning.
 */
class CardContent(private val value: Any?, private val kind: Int, private val extra: Any?) : ItemBody() {
    override val content: @Composable LazyItemScope.() -> Unit = {
        when (kind) {
            2 -> {
                val restriction = value as RestrictionText
                card(restriction.title, restriction.details)
            }
            3 -> card("Новые правила аренды", "Действуют с " + DisplayFormats.formatDateTime(value as Instant, false))
            4 -> Balance((value as ShiftData).balance.balance)
            5 -> {
                val shift = value as ShiftState
                val today = DisplayFormats.formatRubles((extra as ShiftData).earningsToday, false)
                card(if (shift.state == ShiftMode.IN_ORDER) "В заказе" else "На линии", "Сегодня $today")
            }
            6 -> {
                val shortage = value as ShortageModel
                val actions = extra as ShiftActions
                StandardShortageRow(shortage, actions.onTopUp)
            }
            7 -> ShiftHelpers.NewVersionDialog(value as AppVersionInfo, (extra as ShiftActions).onDismissUpdate)
            else -> Text(
                value as String,
                Modifier.semanticClickable(null, (extra as ShiftActions).onGeoAttention),
                color = CardColors.Gray,
                style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium),
            )
        }
    }
}

@Composable
internal fun card(title: String, details: String?, action: @Composable () -> Unit = {}) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp)).background(CardColors.Indigo).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, color = CardColors.White, style = AppFonts.createSecondaryTextStyle(15, FontWeight.W900))
        details?.let { Text(it, color = CardColors.Gray, style = AppFonts.createSecondaryTextStyle(13, FontWeight.W600)) }
        action()
    }
}
