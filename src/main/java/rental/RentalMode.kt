package rental

/**
 * The account's car state as the shift list reads it (app.account.AccountStage, in the list's order): a car, none
 * (choose one), or a booking under way. The list switches on the ordinal: none adds the no-car prompt, a booking its card.
 */
enum class RentalMode { NONE, CHOOSE, BOOKING }
