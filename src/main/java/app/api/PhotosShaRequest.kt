package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Request body carrying the photos' SHA-256. */
@Serializable
@SerialName("ru.dalbetix.driver.network.LiveDriverApi.PhotosShaRequest")
data class PhotosShaRequest(
    @SerialName("photos_sha256") val photosSha256: String,
)
