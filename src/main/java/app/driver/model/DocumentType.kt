package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Шаг проверки: какой документ снят. */
@Serializable
enum class DocumentType {
    @SerialName("license_front") LICENSE_FRONT,
    @SerialName("license_back") LICENSE_BACK,
    @SerialName("passport") PASSPORT,
    @SerialName("registration") REGISTRATION,
    @SerialName("selfie") SELFIE,
}
