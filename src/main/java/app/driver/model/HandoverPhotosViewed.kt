package app.driver.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Прочитанность фото сдачи/приёма водителем.
@Serializable
data class HandoverPhotosViewed(
    @SerialName("photos_viewed") val photosViewed: Boolean = false,
    @SerialName("viewed_at") @Serializable(with = InstantSerializer::class) val viewedAt: Instant? = null,
)
