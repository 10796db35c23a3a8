package app.account2

/** The lost phone/SIM report's slots: its header is what the report does and the park's contacts ([ComposeSlots] slot 7). */
object ReportSlots {
    val header = ComposeSlots.SESSIONS_CARD
}
