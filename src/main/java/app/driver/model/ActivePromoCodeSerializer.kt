/*
 * Converts ActivePromoCode to and from any kotlinx.serialization format. The descriptor fixes six
 * element names and their order, and childSerializers gives one serializer per index. deserialize
 * and serialize both address elements by those same indexes, so all three lists must change
 * together. Decoding gathers elements in any order into locals plus a bit mask of what was seen.
 * Encoding always writes the first three elements and skips the rest when they hold their start
 * value.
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
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object ActivePromoCodeSerializer :
  GeneratedSerializer<ActivePromoCode> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor(
      "ru.dalbetix.driver.model.ActivePromoCode",
      this,
      6,
    ).apply {
      // The false flag makes code, discount_type and discount_value required; the last three are
      // optional, so they may be missing from input and left out of output.
      addElement("code", false)
      addElement("discount_type", false)
      addElement("discount_value", false)
      addElement("days", true)
      addElement("charges_left", true)
      addElement("charges_total", true)
    }

  /**
   * Index 3 is a non-null Int while indexes 4 and 5 accept null, matching the decode and encode
   * calls below.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
    arrayOf(
      String.serializer(),
      String.serializer(),
      Double.serializer(),
      Int.serializer(),
      Int.serializer().nullable,
      Int.serializer().nullable,
    )

  override fun deserialize(decoder: Decoder): ActivePromoCode {
    val descriptor = this.descriptor
    val input = decoder.beginStructure(descriptor)
    // fields — маска прочитанных элементов
    var fields = 0
    // These start values stand when an element is absent: days 0, strings empty, charges null.
    var days = 0
    var code: String = ""
    var discountType: String = ""
    var chargesLeft: Int? = null
    var chargesTotal: Int? = null
    var discountValue = 0.0
    var readMore = true
    // Reads until the decoder reports -1 (done), and each element sets its own bit. Input with
    // code, discount_type, discount_value and charges_left gives 1|2|4|0x10 = 0x17.
    while (readMore) {
      // Any index other than -1 to 5 throws UnknownFieldException.
      when (val index = input.decodeElementIndex(descriptor)) {
        -1 -> readMore = false
        0 -> {
          code = input.decodeStringElement(descriptor, 0)
          fields = fields or 1
        }
        1 -> {
          discountType = input.decodeStringElement(descriptor, 1)
          fields = fields or 2
        }
        2 -> {
          discountValue = input.decodeDoubleElement(descriptor, 2)
          fields = fields or 4
        }
        3 -> {
          days = input.decodeIntElement(descriptor, 3)
          fields = fields or 8
        }
        4 -> {
          chargesLeft = input.decodeNullableSerializableElement(descriptor, 4, Int.serializer(), chargesLeft)
          fields = fields or 0x10
        }
        5 -> {
          chargesTotal = input.decodeNullableSerializableElement(descriptor, 5, Int.serializer(), chargesTotal)
          fields = fields or 0x20
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(descriptor)
    // The mask goes to the constructor first, so it receives which elements were read.
    return ActivePromoCode(fields, code, discountType, discountValue, days, chargesLeft, chargesTotal)
  }

  override fun serialize(encoder: Encoder, value: ActivePromoCode) {
    val descriptor = this.descriptor
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.code)
    output.encodeStringElement(descriptor, 1, value.discountType)
    output.encodeDoubleElement(descriptor, 2, value.discountValue)
    // Optional elements are written only when the format asks for defaults or the value differs
    // from 0 or null. With days 0 and both charges null, plain output holds just three elements.
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.days != 0) {
      output.encodeIntElement(descriptor, 3, value.days)
    }
    if (output.shouldEncodeElementDefault(descriptor, 4) || value.chargesLeft != null) {
      output.encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.chargesLeft)
    }
    if (output.shouldEncodeElementDefault(descriptor, 5) || value.chargesTotal != null) {
      output.encodeNullableSerializableElement(descriptor, 5, Int.serializer(), value.chargesTotal)
    }
    output.endStructure(descriptor)
  }
}
