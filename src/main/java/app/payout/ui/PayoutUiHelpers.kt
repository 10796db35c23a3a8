package app.payout.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.cards.KitColors
import app.ui.cards.KitTypography
import app.ui.screens2.compose

/** The buttons the cards call as `PayoutUiHelpers.X`. */
object PayoutUiHelpers {
    @Composable
    fun SecondaryButton(label: String, onClick: () -> Unit, enabled: Boolean = true, icon: ImageVector? = null) =
        app.ui.buttons.SecondaryButton(label, onClick, enabled = enabled, leadingIcon = icon)

    @Composable
    fun PrimaryButton(label: String, onClick: () -> Unit) = app.ui.buttons.PrimaryButton(label, onClick)

    /** A card's subtitle, in the compiled form the decompiled cards call (the composer and changed flags last). */
    fun subtitle(text: String, composer: Composer, changed: Int) = composer.compose {
        Text(text, color = KitColors.textSecondary, style = KitTypography.caption)
    }
}
