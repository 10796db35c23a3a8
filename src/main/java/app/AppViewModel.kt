package app

/** The older sign-in files name the app's view model so. */
typealias AppViewModel = app.payout.ui.OnboardingViewModel
