package app.driver.model

import kotlinx.serialization.Serializable

/** Статус оформления аренды; [value] is the server's value. */
@Serializable(with = OnboardingStatusSerializer::class)
enum class OnboardingStatus(val value: String) {
    BOOKED("booked"),
    SIGNING("signing"),
    EXPIRED("expired"),
    DONE("done");

    companion object {
        val all: List<OnboardingStatus> get() = entries
    }
}
