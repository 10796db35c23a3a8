package addendum

/** The amendment screen's state under the name the lowered screens of `AppHelpers` give it. */
typealias AddendumUiState = app.booking.AmendmentUiState

/** The amendment view model (the build's `PaymentViewModel`) under the name the lowered screens give it. */
typealias AddendumViewModel = app.booking.PaymentViewModel
