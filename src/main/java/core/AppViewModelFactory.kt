package core

/** The app's view-model factory under the name the geo-consent screens use. */
typealias AppViewModelFactory = app.payout.ui.ViewModelFactory
