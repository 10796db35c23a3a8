/*
 * Refetches the agreement: null unless its status is "accepted", otherwise whether its PDF is
 * ready.
 */
package app.consent2

suspend fun AgreementViewModel.checkAccepted(): Boolean? {
    val refreshed = repository.getPepAgreement()
    return if (refreshed.status == "accepted") refreshed.accepted?.pdfReady == true else null
}
