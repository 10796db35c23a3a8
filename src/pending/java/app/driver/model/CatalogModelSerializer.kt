/*
 * Converts CatalogModel to and from a twenty-element structure whose keys, from key to has_kasko,
 * are all marked optional. The descriptor order, the childSerializers array, the index branches in
 * deserialize and the index arguments in serialize all use the same numbering. The two list
 * elements, photos at 8 and options at 12, take their serializers from
 * CatalogModel.childSerializers in each place. Decoding fills a twenty-slot array and a presence
 * mask and passes both to the CatalogModel constructor. Encoding skips each element whose value
 * equals its default unless the format requests defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object CatalogModelSerializer : GeneratedSerializer<CatalogModel> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CatalogModel", this, 20).apply {
      addElement("key", true)
      addElement("brand", true)
      addElement("model", true)
      addElement("car_class", true)
      addElement("price_from", true)
      addElement("free_count", true)
      addElement("total_count", true)
      addElement("available", true)
      addElement("photos", true)
      addElement("years", true)
      addElement("year_from", true)
      addElement("year_to", true)
      addElement("options", true)
      addElement("promo_rate", true)
      addElement("promo_days", true)
      addElement("deposit_per_day", true)
      addElement("deposit_cap", true)
      addElement("term_months", true)
      addElement("charge_time", true)
      addElement("has_kasko", true)
    }

  /**
   * Slot order mirrors the descriptor: non-null primitives for fields with plain defaults, and
   * nullable wrappers for promo_rate, promo_days, deposit_per_day, deposit_cap and has_kasko.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf<KSerializer<*>>(StringSerializer, StringSerializer, StringSerializer, StringSerializer,
      DoubleSerializer, IntSerializer, IntSerializer, BooleanSerializer,
      CatalogModel.childSerializers[8], StringSerializer, IntSerializer, IntSerializer,
      CatalogModel.childSerializers[12], DoubleSerializer.nullable,
      IntSerializer.nullable, DoubleSerializer.nullable,
      DoubleSerializer.nullable, IntSerializer, StringSerializer,
      BooleanSerializer.nullable)

  override fun deserialize(decoder: Decoder): CatalogModel {
    val result__ = arrayOfNulls<Any?>(20)
    // All twenty bits fit in the first Int. Element n sets 1 shl n, so has_kasko at 19 sets
    // 0x80000, and input with only key, brand and price_from yields mask 0x13.
    val bitMask0__ = kotlin.intArrayOf(0,0)
    val input__ = decoder.beginStructure(descriptor)
    // Read once before the loop; indexes 8 and 12 are the list serializers used below.
    val serializer__ = CatalogModel.childSerializers
    loop@ while (true) {
      // Keys may come in any order. Each branch decodes by its slot's own type, and the loop ends
      // only on DECODE_DONE.
      val index__ = input__.decodeElementIndex(descriptor)
      when (index__) {
        CompositeDecoder.DECODE_DONE -> {
          break@loop
        }

        0 -> {
          result__[0] = input__.decodeStringElement(descriptor, 0)
          bitMask0__[0] = bitMask0__[0] or 0x00000001
        }

        1 -> {
          result__[1] = input__.decodeStringElement(descriptor, 1)
          bitMask0__[0] = bitMask0__[0] or 0x00000002
        }

        2 -> {
          result__[2] = input__.decodeStringElement(descriptor, 2)
          bitMask0__[0] = bitMask0__[0] or 0x00000004
        }

        3 -> {
          result__[3] = input__.decodeStringElement(descriptor, 3)
          bitMask0__[0] = bitMask0__[0] or 0x00000008
        }

        4 -> {
          result__[4] = input__.decodeDoubleElement(descriptor, 4)
          bitMask0__[0] = bitMask0__[0] or 0x00000010
        }

        5 -> {
          // free_count and total_count are plain Ints with bits 0x20 and 0x40.
          result__[5] = input__.decodeIntElement(descriptor, 5)
          bitMask0__[0] = bitMask0__[0] or 0x00000020
        }

        6 -> {
          result__[6] = input__.decodeIntElement(descriptor, 6)
          bitMask0__[0] = bitMask0__[0] or 0x00000040
        }

        7 -> {
          result__[7] = input__.decodeBooleanElement(descriptor, 7)
          bitMask0__[0] = bitMask0__[0] or 0x00000080
        }

        8 -> {
          // Passes what slot 8 already holds as the previous value, which is null unless photos
          // appeared earlier in the same object.
          result__[8] = input__.decodeSerializableElement(descriptor, 8, serializer__[8], result__[8])
          bitMask0__[0] = bitMask0__[0] or 0x00000100
        }

        9 -> {
          result__[9] = input__.decodeStringElement(descriptor, 9)
          bitMask0__[0] = bitMask0__[0] or 0x00000200
        }

        10 -> {
          result__[10] = input__.decodeIntElement(descriptor, 10)
          bitMask0__[0] = bitMask0__[0] or 0x00000400
        }

        11 -> {
          result__[11] = input__.decodeIntElement(descriptor, 11)
          bitMask0__[0] = bitMask0__[0] or 0x00000800
        }

        12 -> {
          // options at slot 12 follows the same pattern as photos, with bit 0x1000.
          result__[12] = input__.decodeSerializableElement(descriptor, 12, serializer__[12], result__[12])
          bitMask0__[0] = bitMask0__[0] or 0x00001000
        }

        13 -> {
          // Nullable elements go through decodeNullableSerializableElement, so an explicit null in
          // the input is stored as null rather than rejected.
          result__[13] =
              input__.decodeNullableSerializableElement(descriptor, 13, DoubleSerializer,
              result__[13])
          bitMask0__[0] = bitMask0__[0] or 0x00002000
        }

        14 -> {
          result__[14] =
              input__.decodeNullableSerializableElement(descriptor, 14, IntSerializer,
              result__[14])
          bitMask0__[0] = bitMask0__[0] or 0x00004000
        }

        15 -> {
          result__[15] =
              input__.decodeNullableSerializableElement(descriptor, 15, DoubleSerializer,
              result__[15])
          bitMask0__[0] = bitMask0__[0] or 0x00008000
        }

        16 -> {
          result__[16] =
              input__.decodeNullableSerializableElement(descriptor, 16, DoubleSerializer,
              result__[16])
          bitMask0__[0] = bitMask0__[0] or 0x00010000
        }

        17 -> {
          result__[17] = input__.decodeIntElement(descriptor, 17)
          bitMask0__[0] = bitMask0__[0] or 0x00020000
        }

        18 -> {
          // charge_time is a plain string, unlike the nullable fields around it.
          result__[18] = input__.decodeStringElement(descriptor, 18)
          bitMask0__[0] = bitMask0__[0] or 0x00040000
        }

        19 -> {
          result__[19] =
              input__.decodeNullableSerializableElement(descriptor, 19, BooleanSerializer,
              result__[19])
          bitMask0__[0] = bitMask0__[0] or 0x00080000
        }

        else -> throw UnknownFieldException(index__)
      }
    }

    // Closes the structure in the input before the values are cast and the model is built.
    input__.endStructure(descriptor)
    // Casts follow the descriptor types, and the five nullable slots cast with ? so a missing
    // value stays null.
    return CatalogModel(bitMask0__[0], result__[0] as String, result__[1] as String, result__[2] as
        String, result__[3] as String, result__[4] as Double, result__[5] as Int, result__[6] as Int,
        result__[7] as Boolean, result__[8] as List<String>, result__[9] as String, result__[10] as
        Int, result__[11] as Int, result__[12] as List<String>, result__[13] as Double?,
        result__[14] as Int?, result__[15] as Double?, result__[16] as Double?, result__[17] as Int,
        result__[18] as String, result__[19] as Boolean?)
  }

  override fun serialize(encoder: Encoder, `value`: CatalogModel) {
    val output__ = encoder.beginStructure(descriptor)
    // This is the same array deserialize uses, so photos and options are written with the
    // serializers they are read with.
    val serializer__ = CatalogModel.childSerializers
    // Each string element is skipped when empty unless defaults are requested, so a model with key
    // "" produces no key entry.
    if (output__.shouldEncodeElementDefault(descriptor) || value.key != "") {
      output__.encodeStringElement(descriptor, 0, value.key)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.brand != "") {
      output__.encodeStringElement(descriptor, 1, value.brand)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.model != "") {
      output__.encodeStringElement(descriptor, 2, value.model)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.carClass != "") {
      output__.encodeStringElement(descriptor, 3, value.carClass)
    }
    // compareTo is used instead of equality: -0.0 compares below 0.0 and NaN above it. Only
    // positive zero is therefore skipped, while -0.0 and NaN are both written.
    if (output__.shouldEncodeElementDefault(descriptor) || value.priceFrom.compareTo(0.0) != 0) {
      output__.encodeDoubleElement(descriptor, 4, value.priceFrom)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.freeCount != 0) {
      output__.encodeIntElement(descriptor, 5, value.freeCount)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.totalCount != 0) {
      output__.encodeIntElement(descriptor, 6, value.totalCount)
    }
    // The flag is written only when true, since false is its default.
    if (output__.shouldEncodeElementDefault(descriptor) || value.available != false) {
      output__.encodeBooleanElement(descriptor, 7, value.available)
    }
    // Lists compare by content, so an empty photos list of any implementation is omitted.
    if (output__.shouldEncodeElementDefault(descriptor) || value.photos != emptyList<String>()) {
      output__.encodeSerializableElement(descriptor, 8, serializer__[8], value.photos)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.years != "") {
      output__.encodeStringElement(descriptor, 9, value.years)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.yearFrom != 0) {
      output__.encodeIntElement(descriptor, 10, value.yearFrom)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.yearTo != 0) {
      output__.encodeIntElement(descriptor, 11, value.yearTo)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.options != emptyList<String>()) {
      output__.encodeSerializableElement(descriptor, 12, serializer__[12], value.options)
    }
    // The nullable pricing fields use null as their default and are omitted when null.
    if (output__.shouldEncodeElementDefault(descriptor) || value.promoRate != null) {
      output__.encodeNullableSerializableElement(descriptor, 13,
          DoubleSerializer, value.promoRate)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.promoDays != null) {
      output__.encodeNullableSerializableElement(descriptor, 14,
          IntSerializer, value.promoDays)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.depositPerDay != null) {
      output__.encodeNullableSerializableElement(descriptor, 15,
          DoubleSerializer, value.depositPerDay)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.depositCap != null) {
      output__.encodeNullableSerializableElement(descriptor, 16,
          DoubleSerializer, value.depositCap)
    }
    // termMonths 0 is treated as the default and omitted; 12 would be written.
    if (output__.shouldEncodeElementDefault(descriptor) || value.termMonths != 0) {
      output__.encodeIntElement(descriptor, 17, value.termMonths)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.chargeTime != "") {
      output__.encodeStringElement(descriptor, 18, value.chargeTime)
    }
    // has_kasko is left out when null, so a reader sees the key only for true or false.
    if (output__.shouldEncodeElementDefault(descriptor) || value.hasKasko != null) {
      output__.encodeNullableSerializableElement(descriptor, 19,
          BooleanSerializer, value.hasKasko)
    }
    output__.endStructure(descriptor)
  }
}
