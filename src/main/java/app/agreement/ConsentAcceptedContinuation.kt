package app.agreement

/** Готов ли PDF принятого согласия. Null — согласие не принято. */
internal suspend fun AgreementViewModel.isConsentAccepted(): Boolean? =
    repository.getCardConsent().takeIf { it.status == "accepted" }?.let {
        // Accepted status without accepted details gives false, not null.
        it.accepted?.pdfReady == true
    }
