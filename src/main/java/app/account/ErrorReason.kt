package app.account

import app.ui.cards.AlertType

/** Where the car is by its tracker, with the label and tone of its status. */
enum class ErrorReason(val label: String, val tone: AlertType) {
    PARKED("На парковке", AlertType.NEUTRAL),
    MOVING("Едет", AlertType.POSITIVE),
    STANDING("Стоит", AlertType.INFO),
}
