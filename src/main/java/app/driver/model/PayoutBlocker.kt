/*
 * Seven optional fields with empty or zero defaults. They are serialized by
 * PayoutBlockerSerializer, whose descriptor, not these @SerialName tags, decides the keys.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PayoutBlockerSerializer::class)
data class PayoutBlocker(
    val code: String = "",
    val text: String = "",
    val action: String = "",
    @SerialName("action_title") val actionTitle: String = "",
    val url: String = "",
    @SerialName("doc_type") val docType: String = "",
    val version: Int = 0,
)
