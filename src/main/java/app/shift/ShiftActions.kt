package app.shift

/** The shift screen's callbacks bundled together. */
data class ShiftActions(
    val onRefresh: () -> Unit,
    val onRetry: () -> Unit,
    val onTopUp: (String) -> Unit,
    val onAnalytics: () -> Unit,
    val onOnboarding: () -> Unit,
    val onPromo: () -> Unit,
    val onToggleCash: (Boolean) -> Unit,
    val onReturn: (String) -> Unit,
    val onHelp: () -> Unit,
    val onGeoAttention: () -> Unit,
    val onDismissUpdate: () -> Unit,
    val onToggleDiscount: () -> Unit,
    val onToggleStreak: () -> Unit,
) {
    /** The shift card's action: a refresh. */
    val onAction: () -> Unit get() = onRefresh
}
