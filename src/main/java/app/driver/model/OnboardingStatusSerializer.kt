/*
 * Maps OnboardingStatus to and from a bare string. serialize writes the status's value property
 * and deserialize looks that string up again, so a status round-trips as long as its value is
 * unique within OnboardingStatus.all.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Ручной сериализатор: неизвестное значение читается как [OnboardingStatus.EXPIRED].
 */
object OnboardingStatusSerializer : KSerializer<OnboardingStatus> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("OnboardingStatus", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: OnboardingStatus) {
        encoder.encodeString(value.value)
    }

    override fun deserialize(decoder: Decoder): OnboardingStatus {
        val raw = decoder.decodeString()
        // The list is scanned in order, so if two entries share a value the earlier one always
        // wins.
        return OnboardingStatus.all.firstOrNull { it.value == raw }
            ?: OnboardingStatus.EXPIRED
    }
}
