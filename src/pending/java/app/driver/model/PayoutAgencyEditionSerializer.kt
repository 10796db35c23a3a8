/*
 * Reads and writes a PayoutAgencyEdition as a structure of twelve elements, each declared
 * optional. deserialize starts every local at a fixed value and overwrites it only when the
 * decoder reports that element. A bit set in seenFlags records each element read, and the mask is
 * passed with all twelve values to PayoutAgencyEdition's constructor. serialize compares each
 * property with a default and skips matching ones, unless the encoder is configured to encode
 * defaults. The element order in the descriptor, childSerializers, deserialize and serialize must
 * stay the same.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.time.Instant

object PayoutAgencyEditionSerializer : GeneratedSerializer<PayoutAgencyEdition> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PayoutAgencyEdition", this, 12).apply {
    addElement("required", true)
    addElement("doc_type", true)
    addElement("version", true)
    addElement("title", true)
    addElement("text", true)
    addElement("text_format", true)
    addElement("sha256", true)
    addElement("document_id", true)
    addElement("effective_from", true)
    addElement("accepted", true)
    addElement("accept_available", true)
    addElement("accept_note", true)
  }

  /**
   * document_id and effective_from are wrapped in nullable, so a JSON null is accepted there; the
   * other ten elements take non-null values.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer(), String.serializer(), Int.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), Long.serializer().nullable, InstantSerializer.nullable, Boolean.serializer(), Boolean.serializer(), String.serializer())

  override fun deserialize(source: Decoder): PayoutAgencyEdition {
    // bit n is set when element n was present in the input
    var seenFlags = 0
    var xRequired = false
    var xDocType = ""
    var xVersion = 0
    var xTitle = ""
    var xText = ""
    var xTextFormat = ""
    var xSha256 = ""
    var xDocumentId: Long? = null
    var xEffectiveFrom: Instant? = null
    var xAccepted = false
    var xAcceptAvailable = false
    var xAcceptNote = ""
    // Each local holds its start value until its index arrives, so absent elements reach the
    // constructor with these values.
    val dec = source.beginStructure(descriptor)
    mainLoop@ while (true) {
      // Elements may arrive in any order the decoder reports; -1 ends the loop and an index past
      // 11 throws UnknownFieldException.
      when (val index = dec.decodeElementIndex(descriptor)) {
        -1 -> break@mainLoop
        0 -> {
          xRequired = dec.decodeBooleanElement(descriptor, 0)
          seenFlags = seenFlags or 0x00000001
        }
        1 -> {
          xDocType = dec.decodeStringElement(descriptor, 1)
          seenFlags = seenFlags or 0x00000002
        }
        2 -> {
          xVersion = dec.decodeIntElement(descriptor, 2)
          seenFlags = seenFlags or 0x00000004
        }
        3 -> {
          xTitle = dec.decodeStringElement(descriptor, 3)
          seenFlags = seenFlags or 0x00000008
        }
        4 -> {
          xText = dec.decodeStringElement(descriptor, 4)
          seenFlags = seenFlags or 0x00000010
        }
        5 -> {
          xTextFormat = dec.decodeStringElement(descriptor, 5)
          // Bit 5 clear is how the constructor learns that text_format was missing; the local is
          // passed as an empty string either way.
          seenFlags = seenFlags or 0x00000020
        }
        6 -> {
          xSha256 = dec.decodeStringElement(descriptor, 6)
          seenFlags = seenFlags or 0x00000040
        }
        7 -> {
          // The previous value is handed in as the old value for the element serializer; it is
          // still null on the first read.
          xDocumentId = dec.decodeNullableSerializableElement(descriptor, 7, Long.serializer(), xDocumentId)
          seenFlags = seenFlags or 0x00000080
        }
        8 -> {
          xEffectiveFrom = dec.decodeNullableSerializableElement(descriptor, 8, InstantSerializer, xEffectiveFrom)
          seenFlags = seenFlags or 0x00000100
        }
        9 -> {
          xAccepted = dec.decodeBooleanElement(descriptor, 9)
          seenFlags = seenFlags or 0x00000200
        }
        10 -> {
          xAcceptAvailable = dec.decodeBooleanElement(descriptor, 10)
          seenFlags = seenFlags or 0x00000400
        }
        11 -> {
          xAcceptNote = dec.decodeStringElement(descriptor, 11)
          seenFlags = seenFlags or 0x00000800
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // For example, input with only required = true and version = 3 gives seenFlags 0x001 or 0x004
    // = 0x005.
    return PayoutAgencyEdition(seenFlags, xRequired, xDocType, xVersion, xTitle, xText, xTextFormat, xSha256, xDocumentId, xEffectiveFrom, xAccepted, xAcceptAvailable, xAcceptNote)
  }

  override fun serialize(encoder: Encoder, value: PayoutAgencyEdition) {
    val s = encoder.beginStructure(descriptor)
    // Each line writes an element only when it differs from the value compared here, or when the
    // encoder wants defaults written as well.
    if (s.shouldEncodeElementDefault(descriptor, 0) || value.required != false) s.encodeBooleanElement(descriptor, 0, value.required)
    if (s.shouldEncodeElementDefault(descriptor, 1) || value.docType != "") s.encodeStringElement(descriptor, 1, value.docType)
    if (s.shouldEncodeElementDefault(descriptor, 2) || value.version != 0) s.encodeIntElement(descriptor, 2, value.version)
    if (s.shouldEncodeElementDefault(descriptor, 3) || value.title != "") s.encodeStringElement(descriptor, 3, value.title)
    if (s.shouldEncodeElementDefault(descriptor, 4) || value.text != "") s.encodeStringElement(descriptor, 4, value.text)
    // Here the comparison value is "plain", so text_format is skipped from the output only when it
    // is exactly "plain".
    if (s.shouldEncodeElementDefault(descriptor, 5) || value.textFormat != "plain") s.encodeStringElement(descriptor, 5, value.textFormat)
    if (s.shouldEncodeElementDefault(descriptor, 6) || value.sha256 != "") s.encodeStringElement(descriptor, 6, value.sha256)
    // A null document_id is written as an explicit null only when the encoder encodes defaults;
    // otherwise the key is omitted.
    if (s.shouldEncodeElementDefault(descriptor, 7) || value.documentId != null) s.encodeNullableSerializableElement(descriptor, 7, Long.serializer(), value.documentId)
    if (s.shouldEncodeElementDefault(descriptor, 8) || value.effectiveFrom != null) s.encodeNullableSerializableElement(descriptor, 8, InstantSerializer, value.effectiveFrom)
    if (s.shouldEncodeElementDefault(descriptor, 9) || value.accepted != false) s.encodeBooleanElement(descriptor, 9, value.accepted)
    if (s.shouldEncodeElementDefault(descriptor, 10) || value.acceptAvailable != false) s.encodeBooleanElement(descriptor, 10, value.acceptAvailable)
    if (s.shouldEncodeElementDefault(descriptor, 11) || value.acceptNote != "") s.encodeStringElement(descriptor, 11, value.acceptNote)
    s.endStructure(descriptor)
  }
}
