package app.ui.screens2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.components.LocalFinesCount
import app.components.LocalRootNavigator
import app.info.MoreScreen
import app.payout.ui.MoneyRouteContent
import app.payout.ui.NavRouteBuilder
import app.payout.ui.NavRoutes
import app.payout.ui.NavigationCallback
import app.payout.ui.NavRouteContent
import app.payout.ui.PendingLoad
import app.root.RootViewModel
import editor.EditorScreen

/**
 * The content under the root scaffold in the main phases: [variant] 0 for MAIN, 1 for
 * PENDING_LINK (signed in, the park has not linked the account yet); both show the app's nav
 * graph, whose tabs the scaffold's bottom bar switches. A tab asked for by a push is opened once.
 */
class PhaseContent(val viewModel: RootViewModel, val variant: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.compose {
        val navController = LocalRootNavigator.current ?: return@compose
        // The money tab's flag that a payout ended (ScreenBuilder's balance state).
        val balanceState = remember { mutableStateOf(false) }
        NavHost(navController, startDestination = "shift") { routes(this, navController, balanceState) }
        val pushTab = viewModel.uiState.collectAsState().value.pushTab
        LaunchedEffect(pushTab, PendingLoad(pushTab, navController, viewModel, null).unsafeCast())
    }

    /**
     * Every route of the nav graph, as ScreenBuilder kind 0 (waiting in pending) registers it, through the route
     * content classes that are in the build; a route whose screen is not in yet is an empty destination.
     */
    private fun routes(builder: NavGraphBuilder, navController: NavHostController, balanceState: MutableState<Boolean>) {
        builder.composable("shift", content = composableLambdaInstance(-178024005, true, NavRouteBuilder(viewModel, navController, 2)).unsafeCast())
        builder.composable("money", content = composableLambdaInstance(-478014492, true, MoneyRouteContent(viewModel, navController, balanceState, 0)).unsafeCast())
        builder.composable("car", content = composableLambdaInstance(-595651261, true, NavRouteBuilder(viewModel, navController, 4)).unsafeCast())
        // ListRouteContent case 0 (waiting in pending) shows the menu with the active-fines count.
        builder.composable("more") {
            val finesCount = LocalFinesCount.current?.intValue ?: 0
            MoreScreen(viewModel, finesCount, NavigationCallback(navController, 12).unsafeCast(), NavigationCallback(navController, 13).unsafeCast(),
                NavigationCallback(navController, 14).unsafeCast(), NavigationCallback(navController, 15).unsafeCast(),
                NavigationCallback(navController, 16).unsafeCast(), NavigationCallback(navController, 17).unsafeCast())
        }
        val navArgument = navArgument("amount") {
            type = NavType.StringType
            nullable = true
            defaultValue = null
        }
        builder.composable("top-up?amount={amount}", listOf(navArgument), content = composableLambdaInstance(-830924799, true, NavRouteContent(12, navController)).unsafeCast())
        val navArgument2 = navArgument("id") {
            type = NavType.StringType
            nullable = true
            defaultValue = null
        }
        // ListRouteContent case 1 (waiting in pending) shows the payout; "to the balance" is SwitchTask kind 2's step.
        builder.composable("payout?id={id}", listOf(navArgument2)) { entry ->
            EditorScreen(entry.arguments?.getString("id")?.toLongOrNull(), null, NavigationCallback(navController, 19).unsafeCast()) {
                balanceState.value = true
                if (!navController.popBackStack("money", false)) navController.navigate("money", NavRoutes(navController, 5))
            }
        }
        builder.composable("fines", content = composableLambdaInstance(-1066198337, true, NavRouteContent(13, navController)).unsafeCast())
        builder.composable("analytics", content = composableLambdaInstance(-1183835106, true, NavRouteContent(0, navController)).unsafeCast())
        builder.composable("profile", content = composableLambdaInstance(-1301471875, true, NavRouteBuilder(viewModel, navController, 0)).unsafeCast())
        builder.composable("geo", content = composableLambdaInstance(-1419108644, true, NavRouteContent(1, navController)).unsafeCast())
        builder.composable("geo-consent", content = composableLambdaInstance(1051419504, true, NavRouteContent(2, navController)).unsafeCast())
        builder.composable("geo-help", content = composableLambdaInstance(933782735, true, NavRouteContent(3, navController)).unsafeCast())
        builder.composable("onboarding", content = composableLambdaInstance(816145966, true, NavRouteContent(4, navController)).unsafeCast())
        builder.composable("card-consent", content = composableLambdaInstance(698509197, true, NavRouteContent(5, navController)).unsafeCast())
        builder.composable("pep-agreement", content = composableLambdaInstance(580872428, true, NavRouteBuilder(navController, viewModel)).unsafeCast())
        builder.composable("pdn-consent", content = composableLambdaInstance(463235659, true, NavRouteContent(6, navController)).unsafeCast())
        builder.composable("rules-update", content = composableLambdaInstance(345598890, true, NavRouteContent(7, navController)).unsafeCast())
        builder.composable("legal-documents", content = composableLambdaInstance(227962121, true, NavRouteBuilder(viewModel, navController, 3)).unsafeCast())
        builder.composable("contracts", content = composableLambdaInstance(110325352, true, NavRouteContent(8, navController)).unsafeCast())
        builder.composable("amendment/{id}", content = composableLambdaInstance(-7311417, true, NavRouteContent(9, navController)).unsafeCast())
        builder.composable("verification", content = composableLambdaInstance(1699646961, true, NavRouteContent(10, navController)).unsafeCast())
        builder.composable("transaction/{id}", content = composableLambdaInstance(1582010192, true, NavRouteContent(11, navController)).unsafeCast())
    }
}
