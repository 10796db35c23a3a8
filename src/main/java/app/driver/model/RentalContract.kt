/*
 * Serializable rental contract record whose snake_case wire keys map to camelCase properties; id
 * and signedAt must be present in the payload, while the other fields fall back to defaults. title
 * builds a heading from contractNumber and falls back to id.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.model.RentalContract")
data class RentalContract(

    val id: String,

    @SerialName("car_name")
    val carName: String = "",

    val plate: String = "",

    @SerialName("signed_at")
    @Serializable(with = InstantSerializer::class)
    val signedAt: Instant,

    @SerialName("is_active")
    val isActive: Boolean = false,

    @SerialName("contract_number")
    val contractNumber: Int? = null,

    @SerialName("onboarding_id")
    val onboardingId: String? = null,

    @SerialName("has_pdf")
    val hasPdf: Boolean = false,
) {
    /** «Договор № N», or the id while the contract has no number. */
    val title: String get() = "Договор № ${contractNumber ?: id}"
}
