package app.agreement

/** Kotlin's copy form of [CardBindAsk.copy]; each field left out keeps its value. */
fun CardBindAsk.copy(
    holderRequired: Boolean = this.holderRequired,
    holderConfirmed: Boolean = this.holderConfirmed,
    consentPrompt: Boolean = this.consentPrompt,
    resumeAfterConsent: Boolean = this.resumeAfterConsent,
): CardBindAsk = CardBindAsk.copy(this, holderRequired, holderConfirmed, consentPrompt, resumeAfterConsent, 0)
