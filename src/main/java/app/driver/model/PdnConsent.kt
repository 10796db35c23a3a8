package app.driver.model

import kotlinx.serialization.Serializable

/** Согласие на обработку персональных данных. */
@Serializable(with = PdnConsentSerializer::class)
data class PdnConsent(
    val status: String = "",
    val editionRequired: String = "",
    val version: Int = 0,
    val document: PdnDocument? = null,
    val accepted: PdnAccepted? = null,
    val withdrawn: PdnWithdrawn? = null,
    val withdrawHint: String = "",
)
