package app.payout.ui

/** The older sign-in files name the app's view model so. */
typealias AppViewModel = OnboardingViewModel
