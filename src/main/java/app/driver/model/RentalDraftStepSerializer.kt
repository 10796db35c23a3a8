/*
 * Encodes a DraftStep as its integer code and describes it to formats as a primitive INT named
 * RentalDraftStep. Decoding matches the code against DraftStep.entries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RentalDraftStepSerializer : KSerializer<DraftStep> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("RentalDraftStep", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: DraftStep) {
        encoder.encodeInt(value.code)
    }

    override fun deserialize(decoder: Decoder): DraftStep {
        val code = decoder.decodeInt()
        // A code that no entry has falls back to CATALOG instead of failing; if two entries share
        // a code, the first one wins.
        return DraftStep.entries.find { it.code == code } ?: DraftStep.CATALOG
    }
}
