package app.booking

/** The booking an error block belongs to; the block reads none of its members. */
class BookingState
