package app.booking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import app.layout.computeFrameSize
import app.ui.AppDimens
import app.widgets.SizedBlock

/** Содержимое BoxWithConstraints: колонка блоков под рассчитанный размер кадра. */
class ConstraintsCardContent(private val extraPadding: Float) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(constraints: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        // This passes the same 6 + extraPadding inset as the top padding below, so change both
        // together.
        val rebound = computeFrameSize(constraints.maxWidth.value, constraints.maxHeight.value, 6f + extraPadding)
        Column(
            modifier = androidx.compose.foundation.layout.c_2.c
                .padding(horizontal = 16.dp)
                .padding(top = (extraPadding + 6).dp, bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = L0.b_2.m,
        ) {
            // Only this first block is sized from the computed frame. The rest use fixed sizes.
            SizedBlock(height = rebound.height.dp)
            Spacer(d0.y.c())
            SizedBlock(width = 90.dp, height = 12.dp)
            SizedBlock(width = 220.dp, height = 38.dp)
            SizedBlock(height = 54.dp)
            SizedBlock(height = AppDimens.bottomBlockHeight)
        }
    }
}
