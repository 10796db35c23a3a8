/*
 * Writes and reads CarReturnOverdue as a three-element structure, using internal
 * kotlinx.serialization types that the file-level suppression makes reachable. serialize skips
 * each element still at its default unless the format asks for defaults. deserialize collects
 * whichever elements arrive, in any order, into local variables and records which ones came in a
 * bit mask. The mask-taking constructor of CarReturnOverdue then puts defaults in for the rest.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.time.Instant

@OptIn(InternalSerializationApi::class)
public object CarReturnOverdueSerializer : GeneratedSerializer<CarReturnOverdue> {
    /**
     * Element order fixes the indexes 0 to 2 that serialize and deserialize use; the true flag
     * marks each element optional, so input may omit any of them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CarReturnOverdue", this, 3).apply {
        addElement("since", true)
        addElement("days", true)
        addElement("charged", true)
    }

    /**
     * Must list serializers in the same index order as the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(InstantSerializer.nullable, Int.serializer(), Double.serializer())

    override fun serialize(encoder: Encoder, value: CarReturnOverdue) {
        val descriptor = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.since != null) composite.encodeNullableSerializableElement(descriptor, 0, InstantSerializer, value.since)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.days != 0) composite.encodeIntElement(descriptor, 1, value.days)
        // compareTo, unlike ==, tells -0.0 from 0.0, so -0.0 is written; NaN also compares as
        // unequal to 0.0 and is written.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.charged.compareTo(0.0) != 0) composite.encodeDoubleElement(descriptor, 2, value.charged)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CarReturnOverdue {
        val descriptor = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var since: Instant? = null
        var days = 0
        var charged = 0.0
        // Bit 1 is since, 2 is days and 4 is charged, so input holding only days gives mask 2.
        var seenMask = 0
        // The loop runs while done is true and stops when decodeElementIndex returns -1, the
        // end-of-structure signal.
        var done = true
        while (done) {
            val decodeIndex: Int = composite.decodeElementIndex(descriptor)
            when (decodeIndex) {
                -1 -> done = false
                0 -> {
                    since = composite.decodeNullableSerializableElement(descriptor, 0, InstantSerializer, since)
                    seenMask = seenMask or 1
                }
                1 -> {
                    days = composite.decodeIntElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    charged = composite.decodeDoubleElement(descriptor, 2)
                    seenMask = seenMask or 4
                }
                else -> throw UnknownFieldException(decodeIndex)
            }
        }
        composite.endStructure(descriptor)
        return CarReturnOverdue(seenMask, since, days, charged)
    }
}
