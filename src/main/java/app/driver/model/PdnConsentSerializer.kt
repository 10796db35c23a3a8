/*
 * Reads and writes PdnConsent by hand for kotlinx.serialization formats, using seven optional
 * elements keyed by wire name. Three of these elements are nested PdnDocument, PdnAccepted and
 * PdnWithdrawn objects, each going through its own serializer. Positions 0–6 link the descriptor,
 * childSerializers and the index cases of deserialize and serialize. Adding or reordering an
 * element therefore means changing all four together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object PdnConsentSerializer : GeneratedSerializer<PdnConsent> {
    /**
     * Only document, accepted and withdrawn accept null. For status, edition_required, version and
     * withdraw_hint, it is absence rather than null that stands for the starting value.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ru.dalbetix.driver.model.PdnConsent") {
        element("status", String.serializer().descriptor, isOptional = true)
        element("edition_required", String.serializer().descriptor, isOptional = true)
        element("version", Int.serializer().descriptor, isOptional = true)
        element("document", PdnDocument.serializer().nullable.descriptor, isOptional = true)
        element("accepted", PdnAccepted.serializer().nullable.descriptor, isOptional = true)
        element("withdrawn", PdnWithdrawn.serializer().nullable.descriptor, isOptional = true)
        element("withdraw_hint", String.serializer().descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        Int.serializer(),
        PdnDocument.serializer().nullable,
        PdnAccepted.serializer().nullable,
        PdnWithdrawn.serializer().nullable,
        String.serializer()
    )

    /**
     * Loops over element indices in any order until DECODE_DONE. Indices above 6 throw
     * UnknownFieldException, and endStructure runs only after the loop ends.
     */
    override fun deserialize(decoder: Decoder): PdnConsent {
        val input = decoder.beginStructure(descriptor)
        // Elements missing from the input keep the property defaults.
        var status = ""
        var editionRequired = ""
        // A missing version stays 0, the same value that serialize treats as a default and omits.
        var version = 0
        var document: PdnDocument? = null
        var accepted: PdnAccepted? = null
        var withdrawn: PdnWithdrawn? = null
        var withdrawHint = ""
        loop@ while (true) {
            when (val idx = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> status = input.decodeStringElement(descriptor, 0)
                1 -> editionRequired = input.decodeStringElement(descriptor, 1)
                2 -> version = input.decodeIntElement(descriptor, 2)
                // The object decoded so far is passed in as the previous value when the document
                // key repeats.
                3 -> document = input.decodeNullableSerializableElement(descriptor, 3, PdnDocument.serializer(), document)
                4 -> accepted = input.decodeNullableSerializableElement(descriptor, 4, PdnAccepted.serializer(), accepted)
                5 -> withdrawn = input.decodeNullableSerializableElement(descriptor, 5, PdnWithdrawn.serializer(), withdrawn)
                6 -> withdrawHint = input.decodeStringElement(descriptor, 6)
                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        // The constructor is called positionally, so this argument order must match the order of
        // PdnConsent's parameters.
        return PdnConsent(status, editionRequired, version, document, accepted, withdrawn, withdrawHint)
    }

    /**
     * With defaults off, PdnConsent("", "", 0, null, null, null, "") writes no elements, and
     * deserialize restores the same values from the empty structure. A version of 3 with
     * everything else empty writes only version.
     */
    override fun serialize(encoder: Encoder, value: PdnConsent) {
        val out = encoder.beginStructure(descriptor)
        if (out.shouldEncodeElementDefault(descriptor, 0) || value.status != "") out.encodeStringElement(descriptor, 0, value.status)
        if (out.shouldEncodeElementDefault(descriptor, 1) || value.editionRequired != "") out.encodeStringElement(descriptor, 1, value.editionRequired)
        if (out.shouldEncodeElementDefault(descriptor, 2) || value.version != 0) out.encodeIntElement(descriptor, 2, value.version)
        if (out.shouldEncodeElementDefault(descriptor, 3) || value.document != null) out.encodeNullableSerializableElement(descriptor, 3, PdnDocument.serializer(), value.document)
        if (out.shouldEncodeElementDefault(descriptor, 4) || value.accepted != null) out.encodeNullableSerializableElement(descriptor, 4, PdnAccepted.serializer(), value.accepted)
        if (out.shouldEncodeElementDefault(descriptor, 5) || value.withdrawn != null) out.encodeNullableSerializableElement(descriptor, 5, PdnWithdrawn.serializer(), value.withdrawn)
        if (out.shouldEncodeElementDefault(descriptor, 6) || value.withdrawHint != "") out.encodeStringElement(descriptor, 6, value.withdrawHint)
        out.endStructure(descriptor)
    }
}
