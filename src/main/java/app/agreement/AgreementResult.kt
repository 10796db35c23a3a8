package app.agreement

/** The outcome of [CardConsentFlow.submitConsent]. */
sealed interface AgreementResult {
    /** The bank page to open. */
    data class OpenedUrl(val url: String) : AgreementResult

    /** The card consent must be signed first. */
    data object ConsentDeclined : AgreementResult

    /** The holder must confirm the card is theirs. */
    data class NeedsHolder(val message: String? = null) : AgreementResult

    data class Failed(val message: String?) : AgreementResult
}
