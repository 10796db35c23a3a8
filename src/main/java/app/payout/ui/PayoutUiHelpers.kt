package app.payout.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/** The buttons the cards call as `PayoutUiHelpers.X`. */
object PayoutUiHelpers {
    @Composable
    fun SecondaryButton(label: String, onClick: () -> Unit, enabled: Boolean = true, icon: ImageVector? = null) =
        app.ui.buttons.SecondaryButton(label, onClick, enabled = enabled, leadingIcon = icon)

    @Composable
    fun PrimaryButton(label: String, onClick: () -> Unit) = app.ui.buttons.PrimaryButton(label, onClick)
}
