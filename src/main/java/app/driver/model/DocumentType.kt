package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Шаг проверки: какой документ снят; [key] — его имя в запросах, [title] — подпись шага. */
@Serializable
enum class DocumentType(val key: String, val title: String) {
    @SerialName("license_front") LICENSE_FRONT("license_front", "Права, лицевая сторона"),
    @SerialName("license_back") LICENSE_BACK("license_back", "Права, оборот"),
    @SerialName("passport") PASSPORT("passport", "Паспорт, разворот с фото"),
    @SerialName("registration") REGISTRATION("registration", "Паспорт, прописка"),
    @SerialName("selfie") SELFIE("selfie", "Селфи с паспортом"),
}
