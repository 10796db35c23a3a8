package app.agreement

import app.driver.model.CardConsentDocument

/** Принимает согласие с кодом [code] для [document]. */
internal suspend fun AgreementViewModel.lookupConsent(
    code: String,
    document: CardConsentDocument,
): Boolean = repository.acceptCardConsent(code, document.textSha256).pdfReady
