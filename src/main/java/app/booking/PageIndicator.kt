package app.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.cards.CardTones
import app.ui.cards.KitColors
import app.ui.cards.KitText

// Moved from DocumentComposables.kt (a merged file whose documents list stays out): the catalog's
// vertical pager shows it.

@Composable
fun pageIndicator(pagerState: PagerState, modifier: Modifier) {
    val total = pagerState.pageCount
    // With zero or one page no indicator is drawn.
    if (total < 2) return
    val index = pagerState.currentPage
    // The indicator is hidden from accessibility services.
    Box(modifier.clearAndSetSemantics { }, contentAlignment = Alignment.Center) {
        // Up to 8 pages are shown as bars. Above that a counter is shown instead, for example "3 /
        // 12" on the third of 12 pages.
        if (total in 2..8) {
            Column(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(CardTones.ScrimColor.copy(alpha = 0.55f))
                    .padding(horizontal = 5.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                for (page in 0 until total) {
                    // The current page is a 22dp bar and the others are 6dp.
                    val selected = page == index
                    Box(
                        Modifier
                            .size(width = 4.dp, height = if (selected) 22.dp else 6.dp)
                            .clip(CircleShape)
                            .background(if (selected) KitColors.textPrimary else KitColors.textPrimary.copy(alpha = 0.28f)),
                    )
                }
            }
        } else {
            Text(
                text = "${index + 1} / $total",
                modifier = Modifier
                    .clip(CircleShape)
                    .background(CardTones.ScrimColor.copy(alpha = 0.55f))
                    .padding(horizontal = 8.dp, vertical = 5.dp),
                color = KitColors.textPrimary,
                style = KitText.style(11, FontWeight.SemiBold),
            )
        }
    }
}
