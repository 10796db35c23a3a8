package app.ui.screens2

import androidx.compose.runtime.Composer
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.account.CarTab
import app.components.LocalRootNavigator
import app.payment.ui.TopUpScreen
import app.payout.ui.NavRoutes
import app.root.RootViewModel
import app.shift.ShiftScreen

/**
 * The content under the root scaffold in the main phases: [variant] 0 for MAIN, 1 for
 * PENDING_LINK (signed in, the park has not linked the account yet). The tab screens are reached
 * through the scaffold's bottom bar; this holds what is shown above it.
 */
class PhaseContent(val viewModel: RootViewModel, val variant: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.compose {
        if (variant == 0) {
            // The routes of the nav graph (ScreenBuilder kind 0) whose screens are in the build;
            // money, more and the shift screen's other targets are empty destinations until theirs are.
            val navController = LocalRootNavigator.current ?: return@compose
            NavHost(navController, startDestination = "shift") {
                composable("shift") {
                    ShiftScreen(viewModel, NavRoutes(navController, 1), { navController.navigate("analytics") },
                        { navController.navigate("onboarding") }, { navController.navigate("geo-consent") },
                        { navController.navigate("geo-help") })
                }
                composable("money") { }
                composable("car") { CarTab() }
                composable("more") { }
                composable("top-up?amount={amount}", listOf(navArgument("amount") {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                })) { entry ->
                    TopUpScreen({ navController.popBackStack() }, entry.arguments?.getString("amount")?.toLongOrNull())
                }
                composable("analytics") { }
                composable("onboarding") { }
                composable("geo-consent") { }
                composable("geo-help") { }
            }
        }
    }
}
