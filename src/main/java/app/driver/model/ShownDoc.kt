package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Показанный водителю документ: тип и sha256 показанного текста.
 */
@Serializable
@SerialName("ru.dalbetix.driver.model.ShownDoc")
data class ShownDoc(
    @SerialName("doc_type") val docType: String,
    @SerialName("text_sha256") val textSha256: String,
)
