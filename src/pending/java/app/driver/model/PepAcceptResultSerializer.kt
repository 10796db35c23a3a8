/*
 * Reads and writes PepAcceptResult by hand as a four-field structure with keys status, version,
 * signed_at and pdf_ready. The descriptor fixes element indexes 0–3, which both methods rely on.
 * Deserialize loops over the indexes the decoder reports and records each field it sees in a
 * bitmask passed to the PepAcceptResult constructor. Serialize skips fields that hold their
 * default unless the format asks for defaults.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import java.time.Instant

@OptIn(InternalSerializationApi::class)
object PepAcceptResultSerializer : GeneratedSerializer<PepAcceptResult> {
    /**
     * The element order here defines the indexes used below, so reordering entries would make both
     * methods read and write the wrong fields.
     */
    public final override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalbetix.driver.model.PepAcceptResult") {
        element("status", String.serializer().descriptor, isOptional = true)
        element("version", Int.serializer().descriptor, isOptional = true)
        element("signed_at", InstantSerializer.nullable.descriptor, isOptional = true)
        element("pdf_ready", Boolean.serializer().descriptor, isOptional = true)
    }
    
    public override fun deserialize(decoder: Decoder): PepAcceptResult {
        val composite = decoder.beginStructure(descriptor)
        // Locals start at the values left when a key is absent: version 0, pdfReady false, and
        // status and signedAt null.
        var seen = 0
        var version = 0
        var pdfReady = false
        var status: String? = null
        var signedAt: Instant? = null
        var reading = true
        while (reading) {
            // A return of -1 (the decoder's done marker) ends the loop. Keys may arrive in any
            // order, and each matched index overwrites its local and sets one bit: status 1,
            // version 2, signed_at 4, pdf_ready 8. For example, input with only version and
            // pdf_ready gives seen = 2 | 8 = 10.
            val index = composite.decodeElementIndex(descriptor)
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            if (index != 3) {
                                throw SerializationException("An unknown field for index $index")
                            } else {
                                pdfReady = composite.decodeBooleanElement(descriptor, 3)
                                seen = seen or 8
                            }
                        } else {
                            signedAt = composite.decodeNullableSerializableElement(descriptor, 2, InstantSerializer, signedAt)
                            seen = seen or 4
                        }
                    } else {
                        version = composite.decodeIntElement(descriptor, 1)
                        seen = seen or 2
                    }
                } else {
                    status = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
            } else {
                reading = false
            }
        }
        composite.endStructure(descriptor)
        // Bits in `seen` mark the fields present in the input; the rest take their defaults
        return PepAcceptResult(seen, status, version, signedAt, pdfReady)
    }
    /**
     * Lists the element serializers in descriptor order, with signed_at as a nullable Instant.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer(), InstantSerializer.nullable, Boolean.serializer())
    
    public override fun serialize(encoder: Encoder, value: PepAcceptResult) {
        val composite = encoder.beginStructure(descriptor)
        // Each field is written when the format requests defaults or the value differs from its
        // default: empty status, version 0, null signedAt and pdfReady false.
        val encodeStatus = composite.shouldEncodeElementDefault(descriptor, 0)
        val status = value.status
        if (encodeStatus || status != "") {
            composite.encodeStringElement(descriptor, 0, status)
        }
        val encodeVersion = composite.shouldEncodeElementDefault(descriptor, 1)
        val version = value.version
        if (encodeVersion || version != 0) {
            composite.encodeIntElement(descriptor, 1, version)
        }
        val encodeSignedAt = composite.shouldEncodeElementDefault(descriptor, 2)
        val signedAt = value.signedAt
        if (encodeSignedAt || signedAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, InstantSerializer, signedAt)
        }
        val encodePdfReady = composite.shouldEncodeElementDefault(descriptor, 3)
        val pdfReady = value.pdfReady
        if (encodePdfReady || pdfReady) {
            composite.encodeBooleanElement(descriptor, 3, pdfReady)
        }
        composite.endStructure(descriptor)
    }
}
