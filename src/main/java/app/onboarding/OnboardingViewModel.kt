package app.onboarding

/** The app-state view model under the name the signing steps' compiled content imports. */
typealias OnboardingViewModel = app.payout.ui.OnboardingViewModel
