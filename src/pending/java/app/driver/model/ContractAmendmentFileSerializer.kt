/*
 * Converts ContractAmendmentFile to and from four optional keys: id, seq, title and signed_at.
 * Deserialize starts from empty text, zero and null, replaces whichever keys arrive and builds the
 * object. Serialize writes each key only when the format requests defaults or the value differs
 * from that starting value. signed_at goes through InstantSerializer in both directions.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ContractAmendmentFileSerializer : GeneratedSerializer<ContractAmendmentFile> {
    /**
     * The positions 0 to 3 set by these addElement calls are the indices used in childSerializers,
     * deserialize and serialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.dalbetix.driver.model.ContractAmendmentFile",
        ContractAmendmentFileSerializer,
        4,
    ).also {
        it.addElement("id", true)
        it.addElement("seq", true)
        it.addElement("title", true)
        it.addElement("signed_at", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            Int.serializer(),
            String.serializer(),
            InstantSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): ContractAmendmentFile {
        // id and title start as null and fall back to empty text in the constructor call, so a
        // missing key never fails decoding.
        var id: String? = null
        var seq = 0
        var title: String? = null
        var signedAt: Instant? = null
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)
        outer@ while (true) {
            // The loop reads elements in arrival order until decodeElementIndex returns -1; an
            // index above 3 throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> break@outer
                0 -> id = composite.decodeStringElement(descriptor, 0)
                1 -> seq = composite.decodeIntElement(descriptor, 1)
                2 -> title = composite.decodeStringElement(descriptor, 2)
                3 -> signedAt = composite.decodeNullableSerializableElement(descriptor, 3, InstantSerializer, signedAt)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return ContractAmendmentFile(id ?: "", seq, title ?: "", signedAt)
    }

    override fun serialize(encoder: Encoder, value: ContractAmendmentFile) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        // Example with defaults off: id "a1", seq 2, title "Annex" and signedAt null writes three
        // keys and omits signed_at, and decoding that output restores signedAt as null.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
            composite.encodeStringElement(descriptor, 0, value.id)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.seq != 0) {
            composite.encodeIntElement(descriptor, 1, value.seq)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.title != "") {
            composite.encodeStringElement(descriptor, 2, value.title)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.signedAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, InstantSerializer, value.signedAt)
        }
        composite.endStructure(descriptor)
    }
}
