/*
 * Serializable record of one document attached to a car return, with snake_case keys and defaults
 * on every field.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.dalbetix.driver.model.CarReturnDocument")
data class CarReturnDocument(
    val id: Long = 0,
    @SerialName("file_name") val fileName: String = "",
    @SerialName("mime_type") val mimeType: String = "",
    @SerialName("size_bytes") val sizeBytes: Long = 0,
)
