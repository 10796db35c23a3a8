package app.compat

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.payout.ui.OnboardingViewModel
import app.ui.cards.KitColors
import app.ui.cards.KitTypography

object AppBundleCompatHelper {
    /** The signed-in driver's card: name and phone. */
    @JvmStatic
    @Composable
    fun CardAppScreen(viewModel: OnboardingViewModel) {
        val app by viewModel.uiState.collectAsState()
        val user = app.user ?: return
        Column {
            Text(user.name, color = KitColors.primaryText, style = KitTypography.title)
            user.phone?.let { Text(it, color = KitColors.secondaryText, style = KitTypography.body) }
        }
    }
}
