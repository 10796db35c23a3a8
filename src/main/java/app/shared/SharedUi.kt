package app.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.payout.ui.offlineStepContent
import app.ui.cards.KitColors

/** Screens and icons shared across the app. */
object SharedUi {

    /** Shown when the signed-in session could not be restored (no connection): retry. */
    @Composable
    fun RestoreError(onRetry: () -> Unit) {
        Box(Modifier.fillMaxSize().background(KitColors.background)) { offlineStepContent(onRetry) }
    }

    fun chevronIcon(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight
}
