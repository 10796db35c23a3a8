package app.payout.ui

/** The PEP gate: [canSign] is false while the park still has to meet the driver first. */
data class PendingAction(val canSign: Boolean)
