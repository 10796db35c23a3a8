package addendum

/** The amendment screen's state under the name the lowered screens of `AppHelpers` give it. */
typealias AddendumUiState = app.booking.AmendmentUiState

/** The amendment view model (the build's `PaymentViewModel`) under the name the lowered screens give it. */
typealias AddendumViewModel = app.booking.PaymentViewModel

/** The amendment screen's load effect: the first commit's compiled lambda that selects the amendment. */
typealias LoadAddendumEffect = app.booking.SaveStringAction

/** The amendment screen's PEP effect: the first commit's compiled lambda that takes the prompt down and opens the agreement. */
typealias SignedEffect = app.booking.ReadyStateAction
