/*
 * Carries one version of a payout agency document, including its text, hash and effective date,
 * with the driver's acceptance state.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.Serializable

 /**
  * Every field has a default, and textFormat falls back to "plain" when absent.
  */
 @Serializable
 data class PayoutAgencyEdition(
    val required: Boolean = false,
    @SerialName("doc_type") val docType: String = "",
    val version: Int = 0,
    val title: String = "",
    val text: String = "",
    @SerialName("text_format") val textFormat: String = "plain",
    val sha256: String = "",
    @SerialName("document_id") val documentId: Long? = null,
    @SerialName("effective_from") @Serializable(with = InstantSerializer::class)
    val effectiveFrom: Instant? = null,
    val accepted: Boolean = false,
    @SerialName("accept_available") val acceptAvailable: Boolean = false,
    @SerialName("accept_note") val acceptNote: String = "",
){
    companion object{

    }
}
