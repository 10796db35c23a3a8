package app.ui.lists

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.bank.OperationFilter
import app.ui.cards.AppFonts
import app.ui.cards.KitColors
import app.ui.cards.KitRadii

/** One chip a filter; the chosen one is highlighted. */
@Composable
fun OperationFilters(filterState: MutableState<OperationFilter>) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (filter in OperationFilter.entries) {
            val selected = filterState.value == filter
            Text(
                filter.title,
                Modifier.clip(RoundedCornerShape(KitRadii.badge))
                    .background(if (selected) KitColors.accent else KitColors.surfaceAlt)
                    .clickable { filterState.value = filter }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = if (selected) KitColors.surface else KitColors.textPrimary,
                style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium),
            )
        }
    }
}
