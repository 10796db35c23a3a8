/*
 * Serializable state of a rental being drafted for one catalog car: its current step, starting at
 * CATALOG, two acceptance flags that start false, and optional signing and payment instants.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class RentalDraft(
    val id: String,
    val car: CatalogCar,
    val step: DraftStep = DraftStep.CATALOG,
    @SerialName("contract_accepted") val contractAccepted: Boolean = false,
    @SerialName("personal_data_accepted") val personalDataAccepted: Boolean = false,
    @SerialName("signed_at") @Serializable(with = InstantSerializer::class) val signedAt: Instant? = null,
    @SerialName("paid_at") @Serializable(with = InstantSerializer::class) val paidAt: Instant? = null,
)
