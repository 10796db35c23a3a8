/*
 * Converts DriverInsight to and from a nine-element structure with three required strings (key,
 * title and detail) and six optional nullable values. Decoding collects elements in input order
 * into a slot array, setting one presence bit for each. It then passes the mask and the values to
 * the DriverInsight constructor. Encoding always writes the three required strings and writes each
 * optional element only when it is non-null or the format asks for defaults. The descriptor,
 * childSerializers, the decode branches and the encode indexes share one numbering, so reordering
 * any of them breaks the others.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object DriverInsightSerializer : GeneratedSerializer<DriverInsight> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.DriverInsight", this, 9).apply {
      // The false flag makes key, title and detail required; the remaining six are optional.
      addElement("key", false)
      addElement("title", false)
      addElement("detail", false)
      addElement("driver", true)
      addElement("park", true)
      addElement("applied", true)
      addElement("gain_percent", true)
      addElement("gain_per_hour", true)
      addElement("gain_per_month", true)
    }

  /**
   * Required elements use plain StringSerializer, and optional ones use nullable serializers so
   * that null is a valid value.
   */
  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf<KSerializer<*>>(StringSerializer, StringSerializer, StringSerializer,
      StringSerializer.nullable, StringSerializer.nullable,
      BooleanSerializer.nullable, DoubleSerializer.nullable,
      DoubleSerializer.nullable, DoubleSerializer.nullable)

  override fun deserialize(decoder: Decoder): DriverInsight {
    val result__ = arrayOfNulls<Any?>(9)
    // Bits 0x1, 0x2 and 0x4 mark the required strings. An insight with only those plus
    // gain_percent gives 0x7 or 0x40 = 0x47.
    val bitMask0__ = kotlin.intArrayOf(0,0)
    val input__ = decoder.beginStructure(descriptor)
    loop@ while (true) {
      val index__ = input__.decodeElementIndex(descriptor)
      when (index__) {
        CompositeDecoder.DECODE_DONE -> {
          break@loop
        }

        0 -> {
          // Required strings use decodeStringElement, so the slot holds a String once its bit is
          // set.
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
          // Optional elements accept an explicit null. A repeated key overwrites the slot and sets
          // the same bit again.
          result__[3] =
              input__.decodeNullableSerializableElement(descriptor, 3, StringSerializer,
              result__[3])
          bitMask0__[0] = bitMask0__[0] or 0x00000008
        }

        4 -> {
          result__[4] =
              input__.decodeNullableSerializableElement(descriptor, 4, StringSerializer,
              result__[4])
          bitMask0__[0] = bitMask0__[0] or 0x00000010
        }

        5 -> {
          result__[5] =
              input__.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer,
              result__[5])
          bitMask0__[0] = bitMask0__[0] or 0x00000020
        }

        6 -> {
          result__[6] =
              input__.decodeNullableSerializableElement(descriptor, 6, DoubleSerializer,
              result__[6])
          bitMask0__[0] = bitMask0__[0] or 0x00000040
        }

        7 -> {
          result__[7] =
              input__.decodeNullableSerializableElement(descriptor, 7, DoubleSerializer,
              result__[7])
          bitMask0__[0] = bitMask0__[0] or 0x00000080
        }

        8 -> {
          result__[8] =
              input__.decodeNullableSerializableElement(descriptor, 8, DoubleSerializer,
              result__[8])
          bitMask0__[0] = bitMask0__[0] or 0x00000100
        }

        else -> throw UnknownFieldException(index__)
      }
    }

    input__.endStructure(descriptor)
    // Absent optional slots stay null from arrayOfNulls and are cast with ?, so they reach the
    // constructor as null.
    return DriverInsight(bitMask0__[0], result__[0] as String, result__[1] as String, result__[2] as
        String, result__[3] as String?, result__[4] as String?, result__[5] as Boolean?,
        result__[6] as Double?, result__[7] as Double?, result__[8] as Double?)
  }

  override fun serialize(encoder: Encoder, `value`: DriverInsight) {
    val output__ = encoder.beginStructure(descriptor)
    // The three required strings are written unconditionally and in index order.
    output__.encodeStringElement(descriptor, 0, value.key)
    output__.encodeStringElement(descriptor, 1, value.title)
    output__.encodeStringElement(descriptor, 2, value.detail)
    // driver is omitted when null unless defaults are requested, and any non-null value is always
    // written.
    if (output__.shouldEncodeElementDefault(descriptor) || value.driver != null) {
      output__.encodeNullableSerializableElement(descriptor, 3,
          StringSerializer, value.driver)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.park != null) {
      output__.encodeNullableSerializableElement(descriptor, 4,
          StringSerializer, value.park)
    }
    // applied is written for both true and false, since only null counts as its default.
    if (output__.shouldEncodeElementDefault(descriptor) || value.applied != null) {
      output__.encodeNullableSerializableElement(descriptor, 5,
          BooleanSerializer, value.applied)
    }
    // The three gain figures follow the same rule, so an insight with only gainPerHour set writes
    // just one of the three keys.
    if (output__.shouldEncodeElementDefault(descriptor) || value.gainPercent != null) {
      output__.encodeNullableSerializableElement(descriptor, 6,
          DoubleSerializer, value.gainPercent)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.gainPerHour != null) {
      output__.encodeNullableSerializableElement(descriptor, 7,
          DoubleSerializer, value.gainPerHour)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.gainPerMonth != null) {
      output__.encodeNullableSerializableElement(descriptor, 8,
          DoubleSerializer, value.gainPerMonth)
    }
    // Ends the structure after the last optional element, whether or not any were written.
    output__.endStructure(descriptor)
  }
}
