package app.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import app.driver.model.Onboarding
import app.payout.ui.LinkStatus
import app.payout.ui.OnboardingViewModel
import app.payout.ui.SignOutDialog
import java.time.Instant

/**
 * The signed-in driver the park has not linked yet: "Аккаунт создан" ([ScreenContent] variant 0) with the
 * booking [StateFetchJob] finds, until [carPickerRequested] ("Выбрать машину") is raised; "Выйти" signs out once confirmed.
 */
@Composable
fun AccountCreatedScreen(viewModel: OnboardingViewModel, carPickerRequested: MutableState<Boolean>) {
    val scope = rememberCoroutineScope()
    val step = rememberSaveable { mutableStateOf(OnboardingStep.NONE) }
    val booking = remember { mutableStateOf<Onboarding?>(null) }
    val onboardingState = remember { mutableStateOf(viewModel.uiState.value) }
    val checkResult = remember { mutableStateOf<Pair<Instant, LinkStatus>?>(null) }
    val checking = remember { mutableStateOf(false) }
    val exitRequested = remember { mutableStateOf(false) }
    LaunchedEffect(viewModel) { viewModel.uiState.collect { onboardingState.value = it } }
    LaunchedEffect(step.value) { StateFetchJob(viewModel, step, booking).run() }
    // "Выйти" asks as the profile's does.
    if (exitRequested.value) SignOutDialog(onExit = { exitRequested.value = false; viewModel.logout() }, onStay = { exitRequested.value = false })
    remember(viewModel, scope) {
        ScreenContent(viewModel, scope, booking, onboardingState, checkResult, carPickerRequested, checking, exitRequested)
    }()
}
