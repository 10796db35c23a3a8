/*
 * Accepts the agreement at url with request.textSha256, returning the response's pdfReady.
 */
package app.consent2

import app.driver.model.PepDocument

suspend fun AgreementViewModel.loadDocument(url: String, request: PepDocument): Boolean {
    val accepted = repository.acceptPepAgreement(url, request.textSha256)
    return accepted.pdfReady
}
