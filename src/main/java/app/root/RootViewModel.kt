package app.root

/** The root screen is driven by the app-state view model. */
typealias RootViewModel = app.payout.ui.OnboardingViewModel

/** The root screen's state is the app state. */
typealias RootState = app.payout.ui.AppState

/** A bottom-bar tab. */
typealias NavItem = app.payout.ui.NavTab
