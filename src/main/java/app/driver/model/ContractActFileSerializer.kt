/*
 * Converts ContractActFile to and from any kotlinx.serialization format by hand, in the shape the
 * serialization plugin generates. The descriptor fixes five optional elements and their indexes.
 * deserialize starts each local at the same default that serialize skips, then fills it by index,
 * so a field left out of the output comes back as its default. childSerializers lists the element
 * serializers in that same index order, so a new element has to be added to the descriptor, the
 * when branches and that array together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ContractActFileSerializer : GeneratedSerializer<ContractActFile> {
    /**
     * Each addElement call takes the next index, starting at 0. The true flag marks the key as
     * optional, so input without it still decodes.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.ContractActFile", this, 5).apply {
addElement("id", true)
addElement("seq", true)
addElement("title", true)
addElement("signed_at", true)
addElement("reissue", true)
    }

    override fun deserialize(decoder: Decoder): ContractActFile {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        // bit mask of the element indexes that were present in the input
        var seen = 0
        var seq = 0
        var reissue = false
        var title: String = ""
        var signedAt: Instant? = null
        var id = 0L
        var reading = true
        while (reading) {
            // decodeElementIndex yields indexes in input order, not descriptor order. DECODE_DONE
            // ends the loop and any other unmatched value throws UnknownFieldException. A key that
            // appears twice is decoded again and the later value wins.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                0 -> {
                    id = composite.decodeLongElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    seq = composite.decodeIntElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    title = composite.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    // The current signedAt is passed in as the previous value, and an explicit
                    // null in the input sets it back to null.
                    signedAt = composite.decodeNullableSerializableElement(descriptor, 3, InstantSerializer, signedAt)
                    seen = seen or 0x8
                }
                4 -> {
                    reissue = composite.decodeBooleanElement(descriptor, 4)
                    seen = seen or 0x10
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // An absent key leaves its local default in the result. For example, input holding only id
        // 7 yields seq 0, an empty title, a null signedAt and reissue false.
        return ContractActFile(id, seq, title, signedAt, reissue)
    }

    override fun serialize(encoder: Encoder, value: ContractActFile) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        // Each element is written when the format asks for defaults or the value differs from its
        // default. With defaults off, id 0 is skipped and id 7 is written as element 0.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.id != 0L) composite.encodeLongElement(descriptor, 0, value.id)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.seq != 0) composite.encodeIntElement(descriptor, 1, value.seq)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.title != "") composite.encodeStringElement(descriptor, 2, value.title)
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.signedAt != null) composite.encodeNullableSerializableElement(descriptor, 3, InstantSerializer, value.signedAt)
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.reissue) composite.encodeBooleanElement(descriptor, 4, value.reissue)
        composite.endStructure(descriptor)
    }
    /**
     * Entries must stay in descriptor index order. Position 3 is the nullable Instant serializer
     * because signed_at may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        Int.serializer(),
        String.serializer(),
        InstantSerializer.nullable,
        Boolean.serializer(),
    )
}
