package app.handover

/** The amendment signing screen's state is the booking flow's amendment state. */
typealias AmendmentScreenState = app.booking.AmendmentUiState
