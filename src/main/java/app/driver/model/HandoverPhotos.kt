package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Фото передачи автомобиля.
 */
@Serializable
data class HandoverPhotos(
    @SerialName("photos_sha256")
    val photosSha256: String = "",
    val photos: List<HandoverPhoto> = emptyList(),
    /**
     * Раздельные осмотры; null — поле не пришло.
     */
    val inspections: List<HandoverInspection>? = null,
) {
    /**
     * Осмотры с непустыми фото. Если `inspections` нет или список пуст — один осмотр из `photos`
     * (или пустой список, если фото нет).
     */
    fun nonEmptyInspections(): List<HandoverInspection> {
        // A present list whose inspections all have no photos returns an empty list. It does not
        // fall back to `photos`.
        inspections?.takeIf { it.isNotEmpty() }?.let { list ->
            val synthesized = mutableListOf<HandoverInspection>()
            for (ins in list) if (ins.photos.isNotEmpty()) synthesized.add(ins)
            return synthesized
        }
        // The fallback wraps the top-level photosSha256 and photos into a single inspection.
        return if (photos.isEmpty()) emptyList()
        else listOf(HandoverInspection(photosSha256 = photosSha256, photos = photos))
    }
}
