/*
 * Converts ShownDoc, a document type paired with a text_sha256 string, to and from structured
 * formats. Unlike the other model serializers here, both elements are required, so serialize
 * writes both unconditionally and decoding has no defaults to fall back on.
 */
package app.driver.model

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

@OptIn(InternalSerializationApi::class)
public object ShownDocSerializer : GeneratedSerializer<ShownDoc> {
  /**
   * isOptional = false marks doc_type and text_sha256 as required keys.
   */
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("ru.dalbetix.driver.model.ShownDoc") {
          element("doc_type", String.serializer().descriptor, isOptional = false)
          element("text_sha256", String.serializer().descriptor, isOptional = false)
      }

  override fun serialize(encoder: Encoder, `value`: ShownDoc) {
    val output: CompositeEncoder = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.docType)
    output.encodeStringElement(descriptor, 1, value.textSha256)
    output.endStructure(descriptor)
  }

  /**
   * Reads the two strings in any order into locals, tracking each in seen0; index -1 ends the loop
   * and any other unexpected index raises UnknownFieldException.
   */
  override fun deserialize(decoder: Decoder): ShownDoc {
    var seen0: Int = 0
    var local0: String? = null
    var local1: String? = null
    val input: CompositeDecoder = decoder.beginStructure(descriptor)
    var done: Boolean = false
    while (!done) {
      run loop@ {
         val index: Int = input.decodeElementIndex(descriptor)
         when (index) {
            -1 -> done = true
            0 -> {
                local0 = input.decodeStringElement(descriptor, 0)
                seen0 = seen0 or 0x00000001
            }
            1 -> {
                local1 = input.decodeStringElement(descriptor, 1)
                seen0 = seen0 or 0x00000002
            }
            else -> throw UnknownFieldException(index)
         }
      }
    }
    input.endStructure(descriptor)
    // Expects both keys to have been read, since the !! assertions require non-null locals.
    return ShownDoc(docType = local0!!, textSha256 = local1!!)
  }

  /**
   * Element serializers in descriptor index order.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
      String.serializer(),
  )
}
