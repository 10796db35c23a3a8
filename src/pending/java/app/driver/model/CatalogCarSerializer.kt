/*
 * Reads and writes CatalogCar as a 23-element structure: identity and description strings, prices
 * as doubles, nullable promo and deposit terms, photo and option lists, and a nullable CarLegal.
 * deserialize walks the element indices the decoder reports, stores each one in a typed local and
 * records it in the bits0 mask, then passes the mask and the locals to the CatalogCar constructor
 * in descriptor order. serialize always writes id and writes every other element only when it
 * differs from its default or the format forces defaults. The descriptor order, the decode
 * branches, the encode calls and childSerializers must all use the same indices.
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

object CatalogCarSerializer : GeneratedSerializer<CatalogCar> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CatalogCar", this, 23).also {
    // id is the one element flagged as not optional; all the others may be missing from the input.
    it.addElement("id", false)
    it.addElement("brand", true)
    it.addElement("model", true)
    it.addElement("year", true)
    it.addElement("plate", true)
    it.addElement("color", true)
    it.addElement("car_class", true)
    it.addElement("vin", true)
    it.addElement("options", true)
    it.addElement("rent_per_day", true)
    it.addElement("deposit", true)
    it.addElement("initial_payment", true)
    it.addElement("charge_time", true)
    it.addElement("is_available", true)
    it.addElement("promo_rate", true)
    it.addElement("promo_days", true)
    it.addElement("deposit_per_day", true)
    it.addElement("deposit_cap", true)
    it.addElement("term_months", true)
    it.addElement("photos", true)
    it.addElement("use_mode", true)
    it.addElement("use_mode_title", true)
    it.addElement("legal", true)
  }

  override fun deserialize(decoder: Decoder): CatalogCar {
    val composite = decoder.beginStructure(descriptor)
    // The list serializers for options (8) and photos (19) are taken from here by index.
    val cs = CatalogCar.childSerializers
    // These placeholders are used when an element is absent; the nullable promo and deposit terms
    // (14 to 17), the lists and legal start as null.
    var field0 = ""
    var field1 = ""
    var field2 = ""
    var field3 = 0
    var field4 = ""
    var field5 = ""
    var field6 = ""
    var field7 = ""
    var field8: List<String>? = null
    var field9 = 0.0
    var field10 = 0.0
    var field11 = 0.0
    var field12 = ""
    var field13 = false
    var field14: Double? = null
    var field15: Int? = null
    var field16: Double? = null
    var field17: Double? = null
    var field18 = 0
    var field19: List<String>? = null
    var field20 = ""
    var field21 = ""
    var field22: CarLegal? = null
    // Бит n — элемент n прочитан из входа.
    var bits0 = 0
    // The loop ends when the decoder returns -1; any index above 22 throws UnknownFieldException.
    var element = composite.decodeElementIndex(descriptor)
    while (element != -1) {
      when (element) {
        // Bit n marks element n. A car sent with only id and brand ends with bits0 = 3, and one
        // with all 23 elements ends with (1 shl 23) - 1 = 8388607, which still fits in an Int.
        0 -> { field0 = composite.decodeStringElement(descriptor, 0); bits0 = bits0 or (1 shl 0) }
        1 -> { field1 = composite.decodeStringElement(descriptor, 1); bits0 = bits0 or (1 shl 1) }
        2 -> { field2 = composite.decodeStringElement(descriptor, 2); bits0 = bits0 or (1 shl 2) }
        3 -> { field3 = composite.decodeIntElement(descriptor, 3); bits0 = bits0 or (1 shl 3) }
        4 -> { field4 = composite.decodeStringElement(descriptor, 4); bits0 = bits0 or (1 shl 4) }
        5 -> { field5 = composite.decodeStringElement(descriptor, 5); bits0 = bits0 or (1 shl 5) }
        6 -> { field6 = composite.decodeStringElement(descriptor, 6); bits0 = bits0 or (1 shl 6) }
        7 -> { field7 = composite.decodeStringElement(descriptor, 7); bits0 = bits0 or (1 shl 7) }
        // For lists, the earlier value is passed back in case the key repeats, and the result is
        // cast because cs is typed with a wildcard.
        8 -> { field8 = composite.decodeSerializableElement(descriptor, 8, cs[8], field8) as List<String>; bits0 = bits0 or (1 shl 8) }
        9 -> { field9 = composite.decodeDoubleElement(descriptor, 9); bits0 = bits0 or (1 shl 9) }
        10 -> { field10 = composite.decodeDoubleElement(descriptor, 10); bits0 = bits0 or (1 shl 10) }
        11 -> { field11 = composite.decodeDoubleElement(descriptor, 11); bits0 = bits0 or (1 shl 11) }
        12 -> { field12 = composite.decodeStringElement(descriptor, 12); bits0 = bits0 or (1 shl 12) }
        13 -> { field13 = composite.decodeBooleanElement(descriptor, 13); bits0 = bits0 or (1 shl 13) }
        // Elements 14 to 17 accept an explicit null, which differs from a missing key only by its
        // set mask bit.
        14 -> { field14 = composite.decodeNullableSerializableElement(descriptor, 14, DoubleSerializer, field14); bits0 = bits0 or (1 shl 14) }
        15 -> { field15 = composite.decodeNullableSerializableElement(descriptor, 15, IntSerializer, field15); bits0 = bits0 or (1 shl 15) }
        16 -> { field16 = composite.decodeNullableSerializableElement(descriptor, 16, DoubleSerializer, field16); bits0 = bits0 or (1 shl 16) }
        17 -> { field17 = composite.decodeNullableSerializableElement(descriptor, 17, DoubleSerializer, field17); bits0 = bits0 or (1 shl 17) }
        18 -> { field18 = composite.decodeIntElement(descriptor, 18); bits0 = bits0 or (1 shl 18) }
        19 -> { field19 = composite.decodeSerializableElement(descriptor, 19, cs[19], field19) as List<String>; bits0 = bits0 or (1 shl 19) }
        20 -> { field20 = composite.decodeStringElement(descriptor, 20); bits0 = bits0 or (1 shl 20) }
        21 -> { field21 = composite.decodeStringElement(descriptor, 21); bits0 = bits0 or (1 shl 21) }
        // legal is decoded through CarLegalSerializer and may be null.
        22 -> { field22 = composite.decodeNullableSerializableElement(descriptor, 22, CarLegalSerializer, field22); bits0 = bits0 or (1 shl 22) }
        else -> throw UnknownFieldException(element)
      }
      element = composite.decodeElementIndex(descriptor)
    }
    // The structure is closed after the loop and before the object is built, matching the earlier
    // beginStructure call.
    composite.endStructure(descriptor)
    // After the mask, the 23 values follow in descriptor order, with id first and legal last.
    return CatalogCar(bits0, field0, field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22)
  }

  /**
   * This runs inside encodeStructure, which opens and closes the structure around these calls.
   */
  override fun serialize(encoder: Encoder, value: CatalogCar) = encoder.encodeStructure(descriptor) {
    val cs = CatalogCar.childSerializers
    // id has no default check and is written for every car, even when empty.
    encodeStringElement(descriptor, 0, value.id)
    if (shouldEncodeElementDefault(descriptor, 1) || value.brand != "") encodeStringElement(descriptor, 1, value.brand)
    // The strings in slots 1 to 7, 12, 20 and 21 are omitted when empty.
    if (shouldEncodeElementDefault(descriptor, 2) || value.model != "") encodeStringElement(descriptor, 2, value.model)
    if (shouldEncodeElementDefault(descriptor, 3) || value.year != 0) encodeIntElement(descriptor, 3, value.year)
    if (shouldEncodeElementDefault(descriptor, 4) || value.plate != "") encodeStringElement(descriptor, 4, value.plate)
    if (shouldEncodeElementDefault(descriptor, 5) || value.color != "") encodeStringElement(descriptor, 5, value.color)
    if (shouldEncodeElementDefault(descriptor, 6) || value.carClass != "") encodeStringElement(descriptor, 6, value.carClass)
    if (shouldEncodeElementDefault(descriptor, 7) || value.vin != "") encodeStringElement(descriptor, 7, value.vin)
    if (shouldEncodeElementDefault(descriptor, 8) || value.options != emptyList<String>()) encodeSerializableElement(descriptor, 8, cs[8] as KSerializer<List<String>>, value.options)
    // The amounts in slots 9 to 11 are omitted only when exactly 0.0, so a rent of 1500.0 is
    // written.
    if (shouldEncodeElementDefault(descriptor, 9) || value.rentPerDay.compareTo(0.0) != 0) encodeDoubleElement(descriptor, 9, value.rentPerDay)
    if (shouldEncodeElementDefault(descriptor, 10) || value.deposit.compareTo(0.0) != 0) encodeDoubleElement(descriptor, 10, value.deposit)
    if (shouldEncodeElementDefault(descriptor, 11) || value.initialPayment.compareTo(0.0) != 0) encodeDoubleElement(descriptor, 11, value.initialPayment)
    if (shouldEncodeElementDefault(descriptor, 12) || value.chargeTime != "") encodeStringElement(descriptor, 12, value.chargeTime)
    // The check is inverted: a true is_available is omitted and a false one is written.
    if (shouldEncodeElementDefault(descriptor, 13) || !value.is_available) encodeBooleanElement(descriptor, 13, value.is_available)
    // The four nullable terms are written only when non-null, so a null value is left out of the
    // output.
    if (shouldEncodeElementDefault(descriptor, 14) || value.promoRate != null) encodeNullableSerializableElement(descriptor, 14, DoubleSerializer, value.promoRate)
    if (shouldEncodeElementDefault(descriptor, 15) || value.promoDays != null) encodeNullableSerializableElement(descriptor, 15, IntSerializer, value.promoDays)
    if (shouldEncodeElementDefault(descriptor, 16) || value.depositPerDay != null) encodeNullableSerializableElement(descriptor, 16, DoubleSerializer, value.depositPerDay)
    if (shouldEncodeElementDefault(descriptor, 17) || value.depositCap != null) encodeNullableSerializableElement(descriptor, 17, DoubleSerializer, value.depositCap)
    // A termMonths of 0 is omitted; 12 is written.
    if (shouldEncodeElementDefault(descriptor, 18) || value.termMonths != 0) encodeIntElement(descriptor, 18, value.termMonths)
    // photos is compared by content, so any empty list is left out.
    if (shouldEncodeElementDefault(descriptor, 19) || value.photos != emptyList<String>()) encodeSerializableElement(descriptor, 19, cs[19] as KSerializer<List<String>>, value.photos)
    if (shouldEncodeElementDefault(descriptor, 20) || value.useMode != "") encodeStringElement(descriptor, 20, value.useMode)
    if (shouldEncodeElementDefault(descriptor, 21) || value.useModeTitle != "") encodeStringElement(descriptor, 21, value.useModeTitle)
    // legal goes through CarLegalSerializer and is omitted when null.
    if (shouldEncodeElementDefault(descriptor, 22) || value.legal != null) encodeNullableSerializableElement(descriptor, 22, CarLegalSerializer, value.legal)
  }

  /**
   * Entry n must be the serializer for element n; the nullable slots 14 to 17 and 22 are wrapped
   * with nullable, and the list slots reuse CatalogCar.childSerializers.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer,
    StringSerializer,
    StringSerializer,
    IntSerializer,
    StringSerializer,
    StringSerializer,
    StringSerializer,
    StringSerializer,
    CatalogCar.childSerializers[8],
    DoubleSerializer,
    DoubleSerializer,
    DoubleSerializer,
    StringSerializer,
    BooleanSerializer,
    DoubleSerializer.nullable,
    IntSerializer.nullable,
    DoubleSerializer.nullable,
    DoubleSerializer.nullable,
    IntSerializer,
    CatalogCar.childSerializers[19],
    StringSerializer,
    StringSerializer,
    CarLegalSerializer.nullable,
  )
}
