package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

 /**
  * textFormat defaults to "plain". effectiveFrom goes through InstantSerializer and may be absent
  * or null.
  */
 @Serializable
 data class PayoutAgencyEdition(
    val required: Boolean = false,
    val docType: String = "",
    val version: Int = 0,
    val title: String = "",
    val text: String = "",
    val textFormat: String = "plain",
    val sha256: String = "",
    val documentId: Long? = null,
    @Serializable(with = InstantSerializer::class)
    val effectiveFrom: Instant? = null,
    val accepted: Boolean = false,
    val acceptAvailable: Boolean = false,
    val acceptNote: String = "",
){
    companion object{

    }
}
