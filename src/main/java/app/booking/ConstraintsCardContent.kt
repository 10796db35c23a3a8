/*
 * Lays out a full-size column of placeholder blocks sized from the BoxWithConstraints bounds. The
 * first block takes its height from ParkingUi.computeCardMetrics, and a weighted spacer pushes the
 * remaining fixed-size blocks to the bottom.
 */
package app.booking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import app.intervals.ParkingUi
import androidx.compose.ui.unit.dp
import app.ui.AppDimens
import app.screens2.OnboardingScreens.ShimmerPlaceholder as SizedBlock

/** Содержимое BoxWithConstraints: колонка блоков под рассчитанный размер кадра. */
class ConstraintsCardContent(private val extraPadding: Float) {
    @Composable
    operator fun invoke(constraints: BoxWithConstraintsScope) {
        // The offset passed here, 6 dp plus extraPadding, equals the column's top padding, so with
        // extraPadding 4 both are 10 dp.
        val rebound = ParkingUi.computeCardMetrics(constraints.maxWidth, constraints.maxHeight, (6f + extraPadding).dp)
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(horizontal = 16.dp)
                .padding(top = (extraPadding + 6).dp, bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            SizedBlock(height = rebound.cardHeight)
            // Weight 1 takes all leftover height, so the first block stays at the top and the four
            // blocks after it sit just above the 40 dp bottom padding.
            Spacer(Modifier.weight(1f))
            SizedBlock(width = 90.dp, height = 12.dp)
            SizedBlock(width = 220.dp, height = 38.dp)
            SizedBlock(height = 54.dp)
            SizedBlock(height = AppDimens.bottomBlockHeight)
        }
    }
}
