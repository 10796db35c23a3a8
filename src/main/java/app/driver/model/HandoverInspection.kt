package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An inspection attached to a handover, with its photos. [photosSha256] is the SHA-256 digest of the photos.
 */
@Serializable
@SerialName("ru.dalbetix.driver.model.HandoverInspection")
data class HandoverInspection(
    @SerialName("handover_id") val handoverId: Long = 0,
    val kind: String = "issue",
    val title: String = "",
    val date: String? = null,
    @SerialName("photos_sha256") val photosSha256: String = "",
    val photos: List<HandoverPhoto> = emptyList(),
)
