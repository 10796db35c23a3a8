package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * A new draft starts at CATALOG with both consents false and no timestamps.
 */
@Serializable
data class RentalDraft(
    val id: String,
    val car: CatalogCar,
    val step: DraftStep = DraftStep.CATALOG,
    val contractAccepted: Boolean = false,
    val personalDataAccepted: Boolean = false,
    @Serializable(with = InstantSerializer::class) val signedAt: Instant? = null,
    @Serializable(with = InstantSerializer::class) val paidAt: Instant? = null,
)
