/*
 * Agreement state; every field is optional and defaults to empty, zero or null.
 */
package app.driver.model

import kotlinx.serialization.Serializable

@Serializable
data class PepAgreement(
    val status: String = "",
    val version: Int = 0,
    val document: PepDocument? = null,
    val accepted: PepAccepted? = null
)
