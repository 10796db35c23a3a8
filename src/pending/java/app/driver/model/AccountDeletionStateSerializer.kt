/*
 * Converts AccountDeletionState to and from a seven-element structure in which only can_delete is
 * required. Decoding walks the elements in whatever order the input gives, stores each in a slot
 * array and sets one presence bit per element. It then hands the mask and the values to the
 * AccountDeletionState constructor, filling absent string fields with an empty string and an
 * absent blockers list with an empty list. Encoding always writes can_delete and writes the other
 * six only when they differ from their defaults or the format asks for defaults. The list element
 * takes its serializer from AccountDeletionState.fieldSerializers at index 6 in all three places,
 * so that array must keep the list serializer there.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object AccountDeletionStateSerializer : GeneratedSerializer<AccountDeletionState> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.AccountDeletionState",
      this, 7).apply {
      // The false flag marks can_delete as required; every other element is flagged optional.
      addElement("can_delete", false)
      addElement("reason", true)
      addElement("blocker", true)
      addElement("car_id", true)
      addElement("car_title", true)
      addElement("action", true)
      addElement("blockers", true)
    }

  override fun childSerializers(): Array<KSerializer<*>> =
      arrayOf<KSerializer<*>>(
      BooleanSerializer,
      StringSerializer.nullable,
      StringSerializer,
      StringSerializer,
      StringSerializer,
      StringSerializer,
      AccountDeletionState.fieldSerializers[6],
    )

  override fun deserialize(decoder: Decoder): AccountDeletionState {
    val result__ = arrayOfNulls<Any?>(7)
    val bitMask0__ = kotlin.intArrayOf(0,0)
    val input__ = decoder.beginStructure(descriptor)
    val serializer__ = AccountDeletionState.fieldSerializers
    loop@ while (true) {
      val index__ = input__.decodeElementIndex(descriptor)
      when (index__) {
        CompositeDecoder.DECODE_DONE -> {
          break@loop
        }

        0 -> {
          result__[0] = input__.decodeBooleanElement(descriptor, 0)
          bitMask0__[0] = bitMask0__[0] or 0x00000001
        }

        1 -> {
          result__[1] =
              input__.decodeNullableSerializableElement(descriptor, 1, StringSerializer,
              result__[1])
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
          result__[4] = input__.decodeStringElement(descriptor, 4)
          bitMask0__[0] = bitMask0__[0] or 0x00000010
        }

        5 -> {
          result__[5] = input__.decodeStringElement(descriptor, 5)
          bitMask0__[0] = bitMask0__[0] or 0x00000020
        }

        6 -> {
          // Reads the list with the serializer from fieldSerializers, the same one
          // childSerializers reports for slot 6.
          result__[6] = input__.decodeSerializableElement(descriptor, 6, serializer__[6], result__[6])
          bitMask0__[0] = bitMask0__[0] or 0x00000040
        }

        else -> throw UnknownFieldException(index__)
      }
    }

    input__.endStructure(descriptor)
    // Input {"can_delete": true} gives mask 0x1, reason null, blocker, car_id, car_title and
    // action as "", and blockers as an empty list.
    return AccountDeletionState(bitMask0__[0], result__[0] as Boolean, result__[1] as String?,
        result__[2] as String? ?: "", result__[3] as String? ?: "", result__[4] as String? ?: "",
        result__[5] as String? ?: "", result__[6] as List<String>? ?: emptyList<String>())
  }

  override fun serialize(encoder: Encoder, `value`: AccountDeletionState) {
    val output__ = encoder.beginStructure(descriptor)
    // can_delete has no default check, so it is always present in the output.
    output__.encodeBooleanElement(descriptor, 0, value.canDelete)
    if (output__.shouldEncodeElementDefault(descriptor) || value.reason != null) {
      output__.encodeNullableSerializableElement(descriptor, 1,
          StringSerializer, value.reason)
    }
    // A blank blocker equals its default and is skipped, so decoding that output yields "" again
    // through the fallback in deserialize.
    if (output__.shouldEncodeElementDefault(descriptor) || value.blocker != "") {
      output__.encodeStringElement(descriptor, 2, value.blocker)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.carId != "") {
      output__.encodeStringElement(descriptor, 3, value.carId)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.carTitle != "") {
      output__.encodeStringElement(descriptor, 4, value.carTitle)
    }
    if (output__.shouldEncodeElementDefault(descriptor) || value.action != "") {
      output__.encodeStringElement(descriptor, 5, value.action)
    }
    // The list is compared by content, so any empty list is skipped and a list with even one entry
    // is written.
    if (output__.shouldEncodeElementDefault(descriptor) || value.blockers != emptyList<String>()) {
      output__.encodeSerializableElement(descriptor, 6, AccountDeletionState.fieldSerializers[6],
          value.blockers)
    }
    output__.endStructure(descriptor)
  }
}
