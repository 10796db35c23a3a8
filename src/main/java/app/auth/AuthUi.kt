package app.auth

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

/** The auth root the app shows in its AUTH phase: hosts phone login and the e-mail routes. */
object AuthUi {
    @Composable
    fun AuthScreen(viewModel: ViewModel, modifier: Modifier?) {
        val navController = rememberNavController()
        NavHost(navController, startDestination = "phone", modifier = modifier ?: Modifier.fillMaxSize()) {
            composable("phone") { }
        }
    }
}
