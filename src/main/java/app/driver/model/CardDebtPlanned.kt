@file:UseSerializers(InstantSerializer::class)

package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/** Плановое списание долга по карте: сумма и время. */
@Serializable
data class CardDebtPlanned(
    val amount: Double = 0.0,
    val at: Instant? = null,
)
