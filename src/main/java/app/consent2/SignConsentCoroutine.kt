/*
 * Signs the consent by sending the SMS code, with surrounding whitespace trimmed, then applying
 * the repository's response.
 */
package app.consent2

internal suspend fun AgreementViewModel2.signConsent(requestId: String, url: String, code: String) {
    applyResponse(
        repository.updatePdnConsent(
            requestId = requestId,
            url = url,
            smsCode = code.trim()
        )
    )
}
