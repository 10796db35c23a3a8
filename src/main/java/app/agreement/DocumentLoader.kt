/*
 * Reloads the document if needed and absorbs any failure instead of passing it on.
 */
package app.agreement

import app.common.errorCode
import app.driver.model.CardConsentDocument
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.DocumentLoader(agreementModel: AgreementViewModel, document: CardConsentDocument) {
    try {
        agreementModel.reloadIfNeeded(document)
    } catch (expr: Throwable) {
        val code = expr.errorCode()
        // Only a documents_changed error leads to a fresh agreement text load; every other error
        // is dropped.
        if (code == "documents_changed") {
            agreementModel.loadAgreementText()
        }
    }
}
