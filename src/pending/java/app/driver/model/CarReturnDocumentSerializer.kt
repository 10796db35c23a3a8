/*
 * Converts CarReturnDocument to and from structured formats element by element, with four optional
 * elements: id, file_name, mime_type and size_bytes. serialize skips an element equal to its
 * default unless the format asks for defaults; deserialize records each element read in the seen0
 * bit mask and fills unread ones from the defaults. The descriptor's element order fixes the
 * indices used in both methods and in childSerializers, so they must change together.
 */
package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object CarReturnDocumentSerializer : GeneratedSerializer<CarReturnDocument> {
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("ru.dalbetix.driver.model.CarReturnDocument") {
          element("id", Long.serializer().descriptor, isOptional = true)
          element("file_name", String.serializer().descriptor, isOptional = true)
          element("mime_type", String.serializer().descriptor, isOptional = true)
          element("size_bytes", Long.serializer().descriptor, isOptional = true)
      }

  override fun serialize(encoder: Encoder, `value`: CarReturnDocument) {
    val output: CompositeEncoder = encoder.beginStructure(descriptor)
    // shouldEncodeElementDefault is true when the format encodes defaults; otherwise, e.g., a
    // document with id 0 and fileName "a.pdf" writes only file_name.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != 0L) {
        output.encodeLongElement(descriptor, 0, value.id)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.fileName != "") {
        output.encodeStringElement(descriptor, 1, value.fileName)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.mimeType != "") {
        output.encodeStringElement(descriptor, 2, value.mimeType)
    }
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.sizeBytes != 0L) {
        output.encodeLongElement(descriptor, 3, value.sizeBytes)
    }
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): CarReturnDocument {
    // Bit i of seen0 marks that element i was decoded, e.g. reading only id and size_bytes leaves
    // 0x9.
    var seen0: Int = 0
    var local0: Long = 0
    var local1: String? = null
    var local2: String? = null
    var local3: Long = 0
    val input: CompositeDecoder = decoder.beginStructure(descriptor)
    var done: Boolean = false
    while (!done) {
      run loop@ {
         // Index -1 means the structure is finished; a repeated key overwrites the earlier value,
         // and any index outside 0 to 3 raises UnknownFieldException.
         val index: Int = input.decodeElementIndex(descriptor)
         when (index) {
            -1 -> done = true
            0 -> {
                local0 = input.decodeLongElement(descriptor, 0)
                seen0 = seen0 or 0x00000001
            }
            1 -> {
                local1 = input.decodeStringElement(descriptor, 1)
                seen0 = seen0 or 0x00000002
            }
            2 -> {
                local2 = input.decodeStringElement(descriptor, 2)
                seen0 = seen0 or 0x00000004
            }
            3 -> {
                local3 = input.decodeLongElement(descriptor, 3)
                seen0 = seen0 or 0x00000008
            }
            else -> throw UnknownFieldException(index)
         }
      }
    }
    input.endStructure(descriptor)
    // Unset bits yield 0L or ""; the !! only runs when the bit shows the string was read.
    return CarReturnDocument(
        id = if (seen0 and 0x00000001 == 0) 0L else local0,
        fileName = if (seen0 and 0x00000002 == 0) "" else local1!!,
        mimeType = if (seen0 and 0x00000004 == 0) "" else local2!!,
        sizeBytes = if (seen0 and 0x00000008 == 0) 0L else local3,
    )
  }

  /**
   * Serializers per element in descriptor index order.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      Long.serializer(),
      String.serializer(),
      String.serializer(),
      Long.serializer(),
  )
}
