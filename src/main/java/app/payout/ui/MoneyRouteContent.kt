package app.payout.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.bank.MoneyScreen
import app.decoder.ActionScreens
import app.ui.screens2.compose

/**
 * The money route's content ([kind] 0): the money tab; top-up, payouts, an operation's detail and
 * the card consent open their routes.
 */
class MoneyRouteContent(
    private val viewModel: OnboardingViewModel,
    private val navController: NavHostController,
    private val balanceState: MutableState<*>,
    private val kind: Int,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) = composer.compose {
        MoneyScreen(
            onTopUp = { navController.navigate("top-up") },
            onPayout = { operation -> navController.navigate(operation?.payoutId?.let { "payout?id=$it" } ?: "payout") },
            onOpenOperation = { operation -> navController.navigate("transaction/${operation.id}") },
            consentLink = ActionScreens.rememberCardConsentLink(navController, entry),
        )
    }
}
