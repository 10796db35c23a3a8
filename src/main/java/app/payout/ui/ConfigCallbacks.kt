package app.payout.ui

/** Opens a link (the legal list's link rows hand it their URL). */
typealias ConfigCallbacks = (String) -> Unit
