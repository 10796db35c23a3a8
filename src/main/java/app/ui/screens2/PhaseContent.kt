package app.ui.screens2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.compose.NavHost
import app.auth.AccountCreatedScreen
import app.components.LocalFinesCount
import app.components.LocalRootNavigator
import app.payout.ui.PendingLoad
import app.payout.ui.ScreenBuilder
import app.root.RootViewModel

/**
 * The content under the root scaffold in the main phases: [variant] 0 for MAIN, 1 for
 * PENDING_LINK (signed in, the park has not linked the account yet, which first shows "Аккаунт создан");
 * both show the app's nav graph, whose tabs the scaffold's bottom bar switches. A tab asked for by a push is opened once.
 */
class PhaseContent(val viewModel: RootViewModel, val variant: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.compose {
        val navController = LocalRootNavigator.current ?: return@compose
        // The money tab's flag that a payout ended (ScreenBuilder's balance state).
        val balanceState = remember { mutableStateOf(false) }
        // The "more" tab's count of active fines, and the payout route's state (ScreenBuilder's scope slot).
        val moreState = LocalFinesCount.current ?: remember { mutableIntStateOf(0) }
        val payoutState = remember { mutableStateOf<Any?>(null) }
        // PENDING_LINK opens on "Аккаунт создан"; its "Выбрать машину" goes on to the graph's booking route.
        val carPickerRequested = rememberSaveable { mutableStateOf(false) }
        if (variant == 1 && !carPickerRequested.value) {
            AccountCreatedScreen(viewModel, carPickerRequested)
            return@compose
        }
        NavHost(navController, startDestination = "shift", builder = ScreenBuilder(viewModel, navController, balanceState, moreState, payoutState))
        if (variant == 1) LaunchedEffect(navController) { navController.navigate("onboarding") { launchSingleTop = true } }
        val pushTab = viewModel.uiState.collectAsState().value.pushTab
        LaunchedEffect(pushTab, PendingLoad(pushTab, navController, viewModel, null).unsafeCast())
    }
}
