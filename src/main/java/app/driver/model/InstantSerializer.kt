@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantSerializer : KSerializer<Instant> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Instant {
        val str = decoder.decodeString()
        return parseInstant(str)
    }

    override fun serialize(encoder: Encoder, value: Instant) {
        // Output is always in UTC with a 'Z' suffix, which the first parse attempt accepts, so
        // values round-trip.
        encoder.encodeString(DateTimeFormatter.ISO_INSTANT.format(value))
    }

    // Tries an offset date-time, then a plain instant, then a local date-time in the app's zone.
    fun parseInstant(raw: String): Instant {
        // A string with an offset keeps its own offset, and AppTimeZone is not applied.
        try {
            return OffsetDateTime.parse(raw).toInstant()
        } catch (e: Throwable) {
        }

        try {
            return Instant.parse(raw)
        } catch (e: Throwable) {
        }

        try {
            // Only strings without an offset reach here. Fractional seconds are optional but must
            // be exactly three digits. The time is read in AppTimeZone.zoneId.
            val ldt = LocalDateTime.parse(
                raw,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]")
            )
            return ldt.atZone(AppTimeZone.zoneId).toInstant()
        } catch (e: Throwable) {
        }
        // This is reached only when all three forms fail. The message carries the raw input.
        throw IllegalArgumentException("Не удалось разобрать дату: $raw")
    }
}
