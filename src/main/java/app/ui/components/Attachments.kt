package app.ui.components

import app.driver.model.PdnAccepted
import app.driver.model.PdnConsent

/** The signed PDN consent, whose PDF and evidence the legal list offers; null before signing. */
fun attachmentOf(consent: PdnConsent): PdnAccepted? = consent.accepted
