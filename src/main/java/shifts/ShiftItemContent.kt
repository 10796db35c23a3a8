package shifts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dates.formatDate
import app.driver.model.DisplayFormats
import app.driver.model.ShiftState
import app.screens2.KitCard
import app.shift.ShiftActions
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.screens2.compose

/** One row of the shift list ([kind] 1): the shift's start, its orders and its net income. */
class ShiftItemContent(
    @JvmField val shifts: List<ShiftState>,
    @JvmField val actions: ShiftActions,
    @JvmField val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // The row is drawn on every call: its index decides the shift, so no flag lets it skip.
        val shift = shifts[p2 as Int]
        val summary = shift.shift
        (p3 as Composer).compose {
            KitCard(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                Text(formatDate(shift.onlineSince), color = KitColors.textPrimary, style = KitText.style(15, FontWeight.SemiBold))
                if (summary != null) {
                    Text("Заказов: " + summary.orders, color = KitColors.textSecondary, style = KitText.style(13, FontWeight.Normal))
                    Text(DisplayFormats.formatMoney(summary.netIncome, false), color = KitColors.textPrimary,
                        style = KitText.numberStyle(15, FontWeight.Medium))
                }
            }
        }
        return Unit
    }
}
