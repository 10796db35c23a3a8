/*
 * Serializes VerificationStatus through six optional keys. It takes the serializers for state and
 * the two string lists from VerificationStatus.childSerializers() and uses AdmissionSerializer for
 * the nested admission. The descriptor's element order fixes each key's index, and
 * childSerializers, deserialize and serialize all address elements by those indexes. Decoding
 * starts each field from a default and overwrites the keys present, while encoding skips fields
 * still equal to those defaults unless the format encodes defaults.
 */
package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object VerificationStatusSerializer : GeneratedSerializer<VerificationStatus> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.VerificationStatus", this, 6).apply {
        addElement("state", true)
        addElement("completed_steps", true)
        addElement("reject_reason", true)
        addElement("admission", true)
        addElement("retake_steps", true)
        addElement("review_eta_text", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        // Slots 0, 1 and 4 reuse the entries at the same positions in
        // VerificationStatus.childSerializers(), so that array must keep state, completed steps
        // and retake steps at indexes 0, 1 and 4. Slots 2, 3 and 5 are built here.
        val childSerializers = VerificationStatus.childSerializers()
        return arrayOf<KSerializer<*>>(childSerializers[0], childSerializers[1], String.serializer().nullable, AdmissionSerializer.nullable, childSerializers[4], String.serializer())
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): VerificationStatus {
        val composite = decoder.beginStructure(descriptor)
        // The typed serializers are fetched again here because state and both lists are decoded
        // with them.
        val childSerializers = VerificationStatus.childSerializers()
        var state = VerificationState.NOT_STARTED
        var completedSteps = emptyList<String>()
        var rejectReason: String? = null
        var admission: Admission? = null
        var retakeSteps = emptyList<String>()
        var reviewEtaText = ""
        loop@ while (true) {
            when (val element = composite.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    // The element serializer is typed KSerializer<*>, so its result is cast; a
                    // serializer at index 0 for another type would fail here with
                    // ClassCastException.
                    state = composite.decodeSerializableElement(descriptor, 0, childSerializers[0], state) as VerificationState
                }
                1 -> {
                    // The cast is unchecked because of erasure, so a wrong item type would surface
                    // only when the list items are read.
                    completedSteps = composite.decodeSerializableElement(descriptor, 1, childSerializers[1], completedSteps) as List<String>
                }
                2 -> {
                    rejectReason = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), rejectReason)
                }
                3 -> {
                    // admission may be an explicit null in the input; AdmissionSerializer is used
                    // only for a non-null value.
                    admission = composite.decodeNullableSerializableElement(descriptor, 3, AdmissionSerializer, admission)
                }
                4 -> {
                    retakeSteps = composite.decodeSerializableElement(descriptor, 4, childSerializers[4], retakeSteps) as List<String>
                }
                5 -> {
                    // review_eta_text is read as a non-nullable string, whereas reject_reason at
                    // index 2 is nullable.
                    reviewEtaText = composite.decodeStringElement(descriptor, 5)
                }
                else -> throw UnknownFieldException(element)
            }
        }
        composite.endStructure(descriptor)
        return VerificationStatus(state, completedSteps, rejectReason, admission, retakeSteps, reviewEtaText)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: VerificationStatus) {
        // The casts below narrow the KSerializer<*> entries to their element types so that
        // encodeSerializableElement accepts the values.
        val childSerializers = VerificationStatus.childSerializers()
        val composite = encoder.beginStructure(descriptor)
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.state != (VerificationState.NOT_STARTED)) composite.encodeSerializableElement(descriptor, 0, childSerializers[0] as KSerializer<VerificationState>, value.state)
        // Lists are compared by content, so an empty completedSteps is omitted and a list such as
        // ["a"] is written.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.completedSteps != (emptyList<String>())) composite.encodeSerializableElement(descriptor, 1, childSerializers[1] as KSerializer<List<String>>, value.completedSteps)
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.rejectReason != (null)) composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.rejectReason)
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.admission != (null)) composite.encodeNullableSerializableElement(descriptor, 3, AdmissionSerializer, value.admission)
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.retakeSteps != (emptyList<String>())) composite.encodeSerializableElement(descriptor, 4, childSerializers[4] as KSerializer<List<String>>, value.retakeSteps)
        // An empty reviewEtaText is dropped and decodes back to the same empty starting value.
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.reviewEtaText != ("")) composite.encodeStringElement(descriptor, 5, value.reviewEtaText)
        composite.endStructure(descriptor)
    }
}
