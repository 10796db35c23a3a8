/*
 * Fetches signing status and turns it into consent gates on the screen state, returning silently
 * if the fetch fails. The pending agreement comes from the status and the seen-legal flags;
 * skipConsent treats PEP and PDN as already seen.
 */
package app.payout.ui

import app.legal.consentRegion
import kotlinx.coroutines.flow.update

internal object SignDocumentsFlow {

    suspend fun run(vm: OnboardingViewModel, skipConsent: Boolean) {
        val status = runCatching { vm.api.getSigningStatus() }.getOrNull() ?: return
        val seen = if (skipConsent) vm.legalSeen.copy(pep = true, pdn = true) else vm.legalSeen
        // This is true only when PEP is pending and onboarding reports signing or booked. A failed
        // onboarding fetch counts as false.
        val awaitingMeeting: Boolean =
            consentRegion(status, seen) == AgreementType.PEP &&
                (runCatching { vm.api.getOnboarding() }.getOrNull()?.let {
                    it.isSigningOrBooked
                } ?: false)
        val pendingLegal = consentRegion(status, if (skipConsent) vm.legalSeen.copy(pep = true, pdn = true) else vm.legalSeen)
        // This is stored even when the update below leaves the state unchanged.
        vm.rulesVersion = status.rentalRules.version
        vm.state.update { current ->
            if (current.phase == AuthStatus.AUTH) return@update current
            if (skipConsent && (current.pepGate != null || current.legalGate != null)) return@update current
            val pep = if (pendingLegal == AgreementType.PEP) {
                status.pepAgreement
                    ?.takeIf { it.status == "required" }
                    ?.let { PendingAction(!awaitingMeeting) }
            } else null
            // Any non-PEP result, including null, becomes the legal gate, and the PEP gate is then
            // cleared.
            val legal = if (pendingLegal != AgreementType.PEP) pendingLegal else null
            current.copy(pepGate = pep, legalGate = legal)
        }
    }
}
