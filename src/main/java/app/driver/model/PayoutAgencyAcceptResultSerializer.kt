/*
 * Reads and writes PayoutAgencyAcceptResult as a two-element structure, accepted then version.
 * Decoding collects each element by index, marks it in a bit mask and hands the mask with the
 * values to the class constructor. Encoding skips an element that holds its default unless the
 * format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PayoutAgencyAcceptResultSerializer : GeneratedSerializer<PayoutAgencyAcceptResult> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PayoutAgencyAcceptResult", this, 2).also {
    it.addElement("accepted", true)
    it.addElement("version", true)
  }

  override fun deserialize(decoder: Decoder): PayoutAgencyAcceptResult {
    val composite = decoder.beginStructure(descriptor)
    // These placeholders stay when the input lacks the element, and that element's bit then stays
    // clear.
    var field0 = false
    var field1 = 0
    // Бит n — элемент n прочитан из входа.
    var bits0 = 0
    // The loop runs until the index is -1, the end of the structure; an index outside 0..1 throws
    // UnknownFieldException.
    var element = composite.decodeElementIndex(descriptor)
    while (element != -1) {
      when (element) {
        0 -> { field0 = composite.decodeBooleanElement(descriptor, 0); bits0 = bits0 or (1 shl 0) }
        1 -> { field1 = composite.decodeIntElement(descriptor, 1); bits0 = bits0 or (1 shl 1) }
        else -> throw UnknownFieldException(element)
      }
      element = composite.decodeElementIndex(descriptor)
    }
    composite.endStructure(descriptor)
    // The mask goes first, then version and accepted; reading both elements gives bits0 = 3.
    return PayoutAgencyAcceptResult(bits0, field1, field0)
  }

  override fun serialize(encoder: Encoder, value: PayoutAgencyAcceptResult) = encoder.encodeStructure(descriptor) {
    // false is omitted and true is written, unless defaults are forced.
    if (shouldEncodeElementDefault(descriptor, 0) || value.accepted) encodeBooleanElement(descriptor, 0, value.accepted)
    if (shouldEncodeElementDefault(descriptor, 1) || value.version != 0) encodeIntElement(descriptor, 1, value.version)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    Boolean.serializer(),
    Int.serializer(),
  )
}
