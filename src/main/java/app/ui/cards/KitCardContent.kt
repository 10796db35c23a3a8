package app.ui.cards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.screens2.OnboardingScreens

/**
 * Placeholder content for a KitCard.
 * Draws two fixed shimmer placeholder blocks, followed by (itemCount - 2) more
 * whose height grows by 40.dp per item.
 *
 * @param itemCount The total number of placeholders to draw.
 */
fun kitCardContent(itemCount: Int): @Composable ColumnScope.() -> Unit = {
    OnboardingScreens.ShimmerPlaceholder(height = 140.dp)

    OnboardingScreens.ShimmerPlaceholder(Modifier.padding(start = 30.dp), height = 210.dp)

    // Draw the remaining (itemCount - 2) placeholders
    val minCount = Math.max(0, itemCount - 2)
    for (i in 0 until minCount) {
        // With itemCount 5 the extra heights are 120, 160 and 200. An itemCount of 0 or 1 still
        // draws the two fixed blocks.
        OnboardingScreens.ShimmerPlaceholder(height = (i * 40 + 120).dp)
    }
}
