package theme

import androidx.compose.ui.unit.dp
import app.ui.cards.SpacingDimens

/** The kit's spacing (SpacingDimens) as Dp. */
object Dimens {
    val screenPadding = SpacingDimens.screenPadding.dp
    val sectionGap = SpacingDimens.ActiveAlpha.dp
}
