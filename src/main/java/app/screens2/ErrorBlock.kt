package app.screens2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.cards.CardColors

/** Blocks shared by the first-load screens. */
object OnboardingScreens {
    /** A failed first load: what failed, why, and a retry button. */
    @Composable
    fun errorBlock(title: String, error: String?, onRetry: () -> Unit) {
        Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(title, color = CardColors.textPrimary)
            if (error != null) Text(error, color = CardColors.textSecondary)
            Button(onClick = onRetry) { Text("Повторить") }
        }
    }
}
