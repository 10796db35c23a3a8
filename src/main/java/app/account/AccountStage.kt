package app.account

/** Where the driver stands without a car: NONE (has one, or not known yet), BOOKING (onboarding running), CHOOSE. */
enum class AccountStage { NONE, BOOKING, CHOOSE }
