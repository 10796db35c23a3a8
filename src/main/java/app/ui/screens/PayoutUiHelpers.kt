package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.cards.CardColors

/** The car return's calendar parts. */
object PayoutUiHelpers {
    /** The colour of a return day's tier: a charge, a possible charge (the reason is reviewed), or none. */
    fun tierColors(tier: String): Color = when (tier) {
        "penalty" -> CardColors.Peach
        "penalty_low" -> CardColors.Sky
        else -> CardColors.Ivory
    }
}

/** One free hour of a return day, "12:00"; the selected one is filled. */
@Composable
fun HourCell(hour: Int, isSelected: Boolean, modifier: Modifier, onClick: (Int) -> Unit) {
    val shape = RoundedCornerShape(10.dp)
    Box(
        modifier.clip(shape).background(if (isSelected) CardColors.SelectedBackground else CardColors.cardBackground)
            .border(1.dp, CardColors.InactiveBorder, shape).clickable { onClick(hour) }.padding(vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text("$hour:00", color = if (isSelected) CardColors.SelectedText else CardColors.textPrimary)
    }
}
