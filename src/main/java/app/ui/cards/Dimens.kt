package app.ui.cards

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The signing screens' spacing: the screen's side padding and the gap between items. */
object Dimens {
    val screenPadding = SpacingDimens.screenPadding.dp
    val itemSpacing = SpacingDimens.SmallSpacing.dp
}

/** The signing screens' corner radii are the kit's. */
typealias Radii = KitRadii

/** The signing screens' texts: the kit's style of a size and weight. */
object AppTextStyles {
    fun text(size: Int, weight: FontWeight) = KitText.style(size, weight)
}

/** The signing screens' colours are the kit's. */
typealias AppColors = KitColors

/** The signing screens' text styles are the kit's ([KitText.style] of a size and weight). */
typealias AppTypography = KitText

/** Corner radii of the "Аккаунт создан" screen's chip and the promo sheet's field. One token a line. */
object CornerRadii {
    val chip = 16.dp
    val field = 12.dp
}
