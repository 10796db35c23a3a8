package app.payout.ui

import androidx.compose.runtime.Composable

/** The buttons the cards call as `PayoutUiHelpers.X`. */
object PayoutUiHelpers {
    @Composable
    fun SecondaryButton(label: String, onClick: () -> Unit, enabled: Boolean = true) =
        app.ui.buttons.SecondaryButton(label, onClick, enabled = enabled)
}
