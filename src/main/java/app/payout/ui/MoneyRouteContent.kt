package app.payout.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.bank.MoneyScreen

/**
 * The money route's content ([kind] 0): the money tab; top-up, payouts and an operation's detail
 * open their routes.
 */
class MoneyRouteContent(
    private val viewModel: OnboardingViewModel,
    private val navController: NavHostController,
    private val balanceState: MutableState<*>,
    private val kind: Int,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    private val body: @Composable () -> Unit = {
        MoneyScreen(
            onTopUp = { navController.navigate("top-up") },
            onPayout = { operation -> navController.navigate(operation?.payoutId?.let { "payout?id=$it" } ?: "payout") },
            onOpenOperation = { operation -> navController.navigate("transaction/${operation.id}") },
        )
    }

    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        (body as ComposableLambda).invoke(composer, 0)
    }
}
