package app.driver.model

/** What the driver lost, as the lost phone/SIM report sends it ([value]) and the dialog shows it ([label]). */
enum class ErrorReason(val value: String, val label: String) {
    SIM_LOST("sim_lost", "Потерял SIM-карту"),
    PHONE_LOST("phone_lost", "Потерял телефон"),
}
