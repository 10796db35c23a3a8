/*
 * Holds one photo record decoded through HandoverPhotoSerializer, in which id is required and
 * every other field takes its default when absent.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.throwMissingFieldException
import java.time.Instant

/**
 * In the mask constructor, bit 0x1 stands for id and each following field takes the next bit, up
 * to 0x40 for url. For example, seen = 0x11 keeps id and takenAt and sets n to 0 and every string
 * to empty. A clear 0x1 bit makes the constructor throw a missing-field error.
 */
@kotlinx.serialization.Serializable(with = HandoverPhotoSerializer::class)
data class HandoverPhoto(
    val id: Long,
    val n: Int = 0,
    val angle: String = "",
    val angleTitle: String = "",
    val takenAt: Instant? = null,
    val sha256: String = "",
    val url: String = "",
) {
    /** Builds an instance from decoded values; each bit of [seen] marks a field present in the input. */
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen: Int,
        id: Long,
        n: Int,
        angle: String?,
        angleTitle: String?,
        takenAt: Instant?,
        sha256: String?,
        url: String?,
    ) : this(
        id,
        if (seen and 0x2 == 0) 0 else n,
        if (seen and 0x4 == 0) "" else angle!!,
        if (seen and 0x8 == 0) "" else angleTitle!!,
        if (seen and 0x10 == 0) null else takenAt,
        if (seen and 0x20 == 0) "" else sha256!!,
        if (seen and 0x40 == 0) "" else url!!,
    ) {
        // "id" is the only required field
        if (seen and 0x1 != 0x1) throwMissingFieldException(seen, 0x1, HandoverPhotoSerializer.descriptor)
    }
}
