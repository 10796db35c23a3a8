/*
 * Reads and writes CarReturnOptions as a twelve-element structure whose keys are fixed by the
 * descriptor. deserialize loops over element indices, stores each value in a local of the matching
 * type and records it in bits0, then passes the mask and all twelve locals to the class
 * constructor. serialize compares each property with its default and writes it only when it
 * differs or the format forces defaults. List element serializers come from
 * CarReturnOptions.childSerializers, so that array and the descriptor indices must stay in the
 * same order.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object CarReturnOptionsSerializer : GeneratedSerializer<CarReturnOptions> {
  /**
   * Every element is flagged optional, so any key may be missing from the input; the count 12 must
   * match the number of addElement calls.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CarReturnOptions", this, 12).also {
    it.addElement("daily_amount", true)
    it.addElement("hour_from", true)
    it.addElement("hour_to", true)
    it.addElement("days", true)
    it.addElement("legend", true)
    it.addElement("fee_applies", true)
    it.addElement("fee_label", true)
    it.addElement("reasons", true)
    it.addElement("free_note", true)
    it.addElement("daily_amount_note", true)
    it.addElement("deposit", true)
    it.addElement("fee_pause_note", true)
  }

  override fun deserialize(decoder: Decoder): CarReturnOptions {
    val composite = decoder.beginStructure(descriptor)
    // The list serializers for slots 3, 4 and 7 are taken from here by index.
    val cs = CarReturnOptions.childSerializers
    // These are placeholders for elements absent from the input; the lists and deposit start as
    // null and stay null unless read.
    var field0 = 0.0
    var field1 = 0
    var field2 = 0
    var field3: List<Int>? = null
    var field4: List<String>? = null
    var field5 = false
    var field6 = ""
    var field7: List<String>? = null
    var field8 = ""
    var field9 = ""
    var field10: DepositInfo? = null
    var field11 = ""
    // Бит n — элемент n прочитан из входа.
    var bits0 = 0
    var element = composite.decodeElementIndex(descriptor)
    while (element != -1) {
      when (element) {
        // Each branch sets bit n for element n, so element 11 adds 1 shl 11 = 2048; twelve bits
        // fit easily in an Int.
        0 -> { field0 = composite.decodeDoubleElement(descriptor, 0); bits0 = bits0 or (1 shl 0) }
        1 -> { field1 = composite.decodeIntElement(descriptor, 1); bits0 = bits0 or (1 shl 1) }
        2 -> { field2 = composite.decodeIntElement(descriptor, 2); bits0 = bits0 or (1 shl 2) }
        // The earlier value is passed back as the previous value in case the key repeats, and the
        // result is cast because cs holds serializers of unknown type.
        3 -> { field3 = composite.decodeSerializableElement(descriptor, 3, cs[3], field3) as List<Int>; bits0 = bits0 or (1 shl 3) }
        4 -> { field4 = composite.decodeSerializableElement(descriptor, 4, cs[4], field4) as List<String>; bits0 = bits0 or (1 shl 4) }
        5 -> { field5 = composite.decodeBooleanElement(descriptor, 5); bits0 = bits0 or (1 shl 5) }
        6 -> { field6 = composite.decodeStringElement(descriptor, 6); bits0 = bits0 or (1 shl 6) }
        7 -> { field7 = composite.decodeSerializableElement(descriptor, 7, cs[7], field7) as List<String>; bits0 = bits0 or (1 shl 7) }
        8 -> { field8 = composite.decodeStringElement(descriptor, 8); bits0 = bits0 or (1 shl 8) }
        9 -> { field9 = composite.decodeStringElement(descriptor, 9); bits0 = bits0 or (1 shl 9) }
        // deposit accepts an explicit null through DepositInfoSerializer.
        10 -> { field10 = composite.decodeNullableSerializableElement(descriptor, 10, DepositInfoSerializer, field10); bits0 = bits0 or (1 shl 10) }
        11 -> { field11 = composite.decodeStringElement(descriptor, 11); bits0 = bits0 or (1 shl 11) }
        else -> throw UnknownFieldException(element)
      }
      element = composite.decodeElementIndex(descriptor)
    }
    composite.endStructure(descriptor)
    // After the mask, the arguments follow the descriptor's element order.
    return CarReturnOptions(bits0, field0, field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11)
  }

  override fun serialize(encoder: Encoder, value: CarReturnOptions) = encoder.encodeStructure(descriptor) {
    val cs = CarReturnOptions.childSerializers
    // An amount of exactly 0.0 is omitted; 1500.0 is written.
    if (shouldEncodeElementDefault(descriptor, 0) || value.dailyAmount.compareTo(0.0) != 0) encodeDoubleElement(descriptor, 0, value.dailyAmount)
    // hourFrom is left out when it is 10 and written for any other hour, such as 9; hourTo below
    // uses 17 the same way.
    if (shouldEncodeElementDefault(descriptor, 1) || value.hourFrom != 10) encodeIntElement(descriptor, 1, value.hourFrom)
    if (shouldEncodeElementDefault(descriptor, 2) || value.hourTo != 17) encodeIntElement(descriptor, 2, value.hourTo)
    // Lists are compared by content, so any empty list is omitted.
    if (shouldEncodeElementDefault(descriptor, 3) || value.days != emptyList<Int>()) encodeSerializableElement(descriptor, 3, cs[3] as KSerializer<List<Int>>, value.days)
    if (shouldEncodeElementDefault(descriptor, 4) || value.legend != emptyList<String>()) encodeSerializableElement(descriptor, 4, cs[4] as KSerializer<List<String>>, value.legend)
    // The check is inverted: feeApplies is omitted when true and written when false.
    if (shouldEncodeElementDefault(descriptor, 5) || !value.feeApplies) encodeBooleanElement(descriptor, 5, value.feeApplies)
    if (shouldEncodeElementDefault(descriptor, 6) || value.feeLabel != "") encodeStringElement(descriptor, 6, value.feeLabel)
    if (shouldEncodeElementDefault(descriptor, 7) || value.reasons != emptyList<String>()) encodeSerializableElement(descriptor, 7, cs[7] as KSerializer<List<String>>, value.reasons)
    if (shouldEncodeElementDefault(descriptor, 8) || value.freeNote != "") encodeStringElement(descriptor, 8, value.freeNote)
    if (shouldEncodeElementDefault(descriptor, 9) || value.dailyAmountNote != "") encodeStringElement(descriptor, 9, value.dailyAmountNote)
    // A null deposit is omitted; a non-null one is written through DepositInfoSerializer.
    if (shouldEncodeElementDefault(descriptor, 10) || value.deposit != null) encodeNullableSerializableElement(descriptor, 10, DepositInfoSerializer, value.deposit)
    if (shouldEncodeElementDefault(descriptor, 11) || value.feePauseNote != "") encodeStringElement(descriptor, 11, value.feePauseNote)
  }

  /**
   * Position n must be the serializer for descriptor element n; the deposit slot is wrapped as
   * nullable to match its null-accepting read and write.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    DoubleSerializer,
    IntSerializer,
    IntSerializer,
    CarReturnOptions.childSerializers[3],
    CarReturnOptions.childSerializers[4],
    BooleanSerializer,
    StringSerializer,
    CarReturnOptions.childSerializers[7],
    StringSerializer,
    StringSerializer,
    DepositInfoSerializer.nullable,
    StringSerializer,
  )
}
