package app.shift

/**
 * The driver's state as the shift list (ui/dispatch/CaseLambda case 19) picks its sections; the list switches on the
 * ordinal, so the order is that of its sections: skeleton, error, online, newcomer, booking, money.
 */
enum class DriverStatus { LOADING, FAILED, ONLINE, NEWCOMER, BOOKING, OFFLINE }
