/*
 * Reads and writes a CarReturnDocumentUpload as a two-element structure, "document" and
 * "car_return", both nullable and both marked optional. The descriptor fixes each element's name
 * and index, and deserialize and serialize address elements by those same indices 0 and 1.
 * Reordering the addElement calls without changing the indices in both methods would swap the
 * fields. Absent elements decode to null, and null elements are left out on write unless the
 * encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object CarReturnDocumentUploadSerializer : GeneratedSerializer<CarReturnDocumentUpload> {
    /**
     * Index 0 maps to the document property and index 1 to carReturn. The true flag marks each
     * element optional, so input may omit either one.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CarReturnDocumentUpload", this, 2).also {
            it.addElement("document", true)
            it.addElement("car_return", true)
        }

    override fun deserialize(decoder: Decoder): CarReturnDocumentUpload {
        val doc = decoder.beginStructure(descriptor)
        var mask = 0
        var bound0: CarReturnDocument? = null
        var bound1: CarReturn? = null
        // Loops over the indices the decoder reports, in whatever order the input holds them,
        // until DECODE_DONE. An element that appears twice is decoded again, with the earlier
        // value passed in as the previous one.
        cycle@ while (true) {
            when (val index = doc.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@cycle
                0 -> { bound0 = doc.decodeNullableSerializableElement(descriptor, 0, CarReturnDocument.serializer(), bound0); mask = mask or 0x1 }
                1 -> { bound1 = doc.decodeNullableSerializableElement(descriptor, 1, CarReturn.serializer(), bound1); mask = mask or 0x2 }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        doc.endStructure(descriptor)
        return CarReturnDocumentUpload(
            document = bound0,
            carReturn = bound1,
        )
    }

    override fun serialize(encoder: Encoder, value: CarReturnDocumentUpload) {
        val sink = encoder.beginStructure(descriptor)
        // A null document is skipped unless the format wants default values written. So a value
        // with no document encodes without a "document" element, and decoding that gives null
        // back.
        if (sink.shouldEncodeElementDefault(descriptor, 0) || value.document != null) {
            sink.encodeNullableSerializableElement(descriptor, 0, CarReturnDocument.serializer(), value.document)
        }
        if (sink.shouldEncodeElementDefault(descriptor, 1) || value.carReturn != null) {
            sink.encodeNullableSerializableElement(descriptor, 1, CarReturn.serializer(), value.carReturn)
        }
        sink.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(CarReturnDocument.serializer().nullable, CarReturn.serializer().nullable)
}
