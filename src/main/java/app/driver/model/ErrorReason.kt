package app.driver.model

/** What happened to the phone or SIM card, as the lost-SIM report names it. */
enum class ErrorReason(val label: String) {
    PHONE_LOST("Потерял телефон"),
    PHONE_STOLEN("Телефон украли"),
    SIM_BROKEN("SIM-карта не работает"),
}
