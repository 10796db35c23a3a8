/*
 * Serializes LedgerEntry by hand for any kotlinx.serialization format. The descriptor defines
 * eight optional elements. childSerializers, the branches in deserialize and the writes in
 * serialize all use the same indices 0–7, so adding or reordering a field means changing every one
 * of them. Decoding starts from the same default values that serialize skips, so any field left
 * out on encoding comes back unchanged.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object LedgerEntrySerializer : GeneratedSerializer<LedgerEntry> {
    /**
     * All elements are optional, so input without a key keeps the local default instead of
     * failing.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalbetix.driver.model.LedgerEntry") {
        element("kind", String.serializer().descriptor, isOptional = true)
        element("amount", Double.serializer().descriptor, isOptional = true)
        element("direction", String.serializer().descriptor, isOptional = true)
        element("reason", String.serializer().nullable.descriptor, isOptional = true)
        element("status", String.serializer().descriptor, isOptional = true)
        element("external_ref", String.serializer().nullable.descriptor, isOptional = true)
        element("actor", String.serializer().descriptor, isOptional = true)
        // Element order here sets the indices used below, so created_at is index 7.
        element("created_at", InstantSerializer.nullable.descriptor, isOptional = true) }

    /**
     * Must follow descriptor order; nullable entries match elements 3, 5 and 7.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Double.serializer(), String.serializer(), String.serializer().nullable, String.serializer(), String.serializer().nullable, String.serializer(), InstantSerializer.nullable )

    override fun deserialize(decoder: Decoder): LedgerEntry {
        // These starting values match the values serialize leaves out.
        val composite = decoder.beginStructure(descriptor) ; var kind = ""; var amount = 0.0; var direction = ""; var reason: String? = null; var status = ""; var externalRef: String? = null; var actor = ""; var createdAt: Instant? = null; var worker = true
        // Reads elements in whatever order the input gives them until decodeElementIndex returns
        // -1. Any other index outside 0–7 throws UnknownFieldException.
        while (worker) { when (val i = composite.decodeElementIndex(descriptor)) { -1 -> worker = false; 0 -> { kind = composite.decodeStringElement(descriptor, 0) }
            1 -> { amount = composite.decodeDoubleElement(descriptor, 1) }
            2 -> { direction = composite.decodeStringElement(descriptor, 2) }
            // The current value is passed back as the previous value, so a repeated key is handed
            // the earlier result.
            3 -> { reason = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), reason) }
            4 -> { status = composite.decodeStringElement(descriptor, 4) }
            5 -> { externalRef = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), externalRef) }
            6 -> { actor = composite.decodeStringElement(descriptor, 6) }
            7 -> { createdAt = composite.decodeNullableSerializableElement(descriptor, 7, InstantSerializer, createdAt) }
            else -> throw UnknownFieldException(i) } }
        // Closing the structure after the loop is required before the decoder can continue past
        // this object.
        composite.endStructure(descriptor)
        // If input repeats a key, the last value read is the one that is kept.
        return LedgerEntry(kind = kind, amount = amount, direction = direction, reason = reason, status = status, externalRef = externalRef, actor = actor, createdAt = createdAt) }

    /**
     * Writes an element only when the encoder asks for defaults or the value differs from its
     * default. For example, an empty status is skipped, a null reason is skipped, and amount uses
     * compareTo, so -0.0 (compareTo gives -1) and NaN are written while 0.0 is not.
     */
    override fun serialize(encoder: Encoder, value: LedgerEntry) { val c = encoder.beginStructure(descriptor); if (c.shouldEncodeElementDefault(descriptor, 0) || value.kind != "") c.encodeStringElement(descriptor, 0, value.kind); if (c.shouldEncodeElementDefault(descriptor, 1) || value.amount.compareTo(0.0) != 0) c.encodeDoubleElement(descriptor, 1, value.amount); if (c.shouldEncodeElementDefault(descriptor, 2) || value.direction != "") c.encodeStringElement(descriptor, 2, value.direction); if (c.shouldEncodeElementDefault(descriptor, 3) || value.reason != null) c.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.reason); if (c.shouldEncodeElementDefault(descriptor, 4) || value.status != "") c.encodeStringElement(descriptor, 4, value.status); if (c.shouldEncodeElementDefault(descriptor, 5) || value.externalRef != null) c.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.externalRef); if (c.shouldEncodeElementDefault(descriptor, 6) || value.actor != "") c.encodeStringElement(descriptor, 6, value.actor); if (c.shouldEncodeElementDefault(descriptor, 7) || value.createdAt != null) c.encodeNullableSerializableElement(descriptor, 7, InstantSerializer, value.createdAt); c.endStructure(descriptor) } }
