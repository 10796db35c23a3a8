package app.legal

import app.driver.model.SigningStatus
import app.payout.ui.AgreementType
import app.payout.ui.LegalSeen

/**
 * The legal document the driver has to sign next, or null: the PEP agreement first, then the
 * personal-data consent, then a new rules edition. A gate dismissed in this session ([seen]) is
 * skipped; a rules edition counts as seen for the version that was current then.
 */
fun consentRegion(status: SigningStatus, seen: LegalSeen): AgreementType? = when {
    status.pepAgreement.status == "required" && !seen.pep -> AgreementType.PEP
    status.pdnConsent.status == "required" && !seen.pdn -> AgreementType.PDN_CONSENT
    status.rentalRules.status == "required" && seen.rulesVersion != status.rentalRules.version -> AgreementType.RULES_UPDATE
    else -> null
}
