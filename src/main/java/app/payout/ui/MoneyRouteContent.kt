package app.payout.ui

/** The money route's content, as the nav graph names it: [ScreenContent2] kind 0. */
typealias MoneyRouteContent = ScreenContent2
