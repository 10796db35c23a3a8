package app.payout.ui

/** The bottom bar's tabs as Java reads them. */
object PermissionsScreen {
    @JvmField
    val tabs = NavItems.list
}
