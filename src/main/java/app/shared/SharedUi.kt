package app.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.components.Components
import app.ui.cards.KitColors
import app.ui.cards.KitText
import app.ui.cards.KitTypography

/** Screens and icons shared across the app. */
object SharedUi {

    /** Shown when the signed-in session could not be restored (no connection): retry. */
    @Composable
    fun RestoreError(onRetry: () -> Unit) {
        Column(
            Modifier.fillMaxSize().background(KitColors.background).padding(26.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Нет связи с сервером", color = KitColors.textPrimary, style = KitText.style(20, FontWeight.Bold))
            Text("Проверьте интернет и попробуйте ещё раз.", color = KitColors.textSecondary, style = KitTypography.body,
                textAlign = TextAlign.Center)
            Components.PrimaryButton("Повторить", onRetry)
        }
    }

    fun chevronIcon(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight
}
