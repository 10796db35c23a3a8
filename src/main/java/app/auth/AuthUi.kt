package app.auth

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.payout.ui.OnboardingViewModel

/** The auth root the app shows in its AUTH phase: hosts phone login and the e-mail routes. */
object AuthUi {
    @Composable
    fun AuthScreen(viewModel: OnboardingViewModel, modifier: Modifier?) {
        val navController = rememberNavController()
        val flow = remember { AuthFlowState() }
        NavHost(navController, startDestination = "phone", modifier = modifier ?: Modifier.fillMaxSize()) {
            authRoutes(navController, viewModel, flow)
        }
    }
}
