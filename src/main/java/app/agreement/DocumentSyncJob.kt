/*
 * Delegates to the view model's loadAgreementInfo, adding no handling of its own.
 */
package app.agreement

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.DocumentSyncJob(agreementModel: AgreementViewModel) {
    agreementModel.loadAgreementInfo()
}
