package main

/** The main screen is driven by the app-state view model. */
typealias MainViewModel = app.payout.ui.OnboardingViewModel

/** The main screen's state is the app state. */
typealias MainUiState = app.payout.ui.AppState
