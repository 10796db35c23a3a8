/*
 * Converts CarrierDoc to and from structured formats with ten optional elements, keyed by the
 * snake_case names valid_from, valid_until and car_plate for the three renamed properties.
 * serialize writes an element only when it differs from its default or the format requests
 * defaults, and the two validity dates go through the nullable String serializer so null can be
 * written. deserialize reads elements in whatever order the decoder reports, marks each in the
 * seen0 mask, and builds the object with defaults for the rest. Descriptor order sets the indices
 * 0 to 9 shared by both methods and childSerializers.
 */
package app.driver.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object CarrierDocSerializer : GeneratedSerializer<CarrierDoc> {
  /**
   * Every element is optional, matching the defaults on each CarrierDoc property; elements 4 and 5
   * use nullable descriptors because validFrom and validUntil may be null.
   */
  override val descriptor: SerialDescriptor =
      buildClassSerialDescriptor("ru.dalbetix.driver.model.CarrierDoc") {
          element("kind", String.serializer().descriptor, isOptional = true)
          element("title", String.serializer().descriptor, isOptional = true)
          element("number", String.serializer().descriptor, isOptional = true)
          element("issuer", String.serializer().descriptor, isOptional = true)
          element("valid_from", String.serializer().nullable.descriptor, isOptional = true)
          element("valid_until", String.serializer().nullable.descriptor, isOptional = true)
          element("purpose", String.serializer().descriptor, isOptional = true)
          element("car_plate", String.serializer().descriptor, isOptional = true)
          element("source", String.serializer().descriptor, isOptional = true)
          element("expired", Boolean.serializer().descriptor, isOptional = true)
      }

  override fun serialize(encoder: Encoder, `value`: CarrierDoc) {
    val output: CompositeEncoder = encoder.beginStructure(descriptor)
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.kind != "") {
        output.encodeStringElement(descriptor, 0, value.kind)
    }
    if (output.shouldEncodeElementDefault(descriptor, 1) || value.title != "") {
        output.encodeStringElement(descriptor, 1, value.title)
    }
    if (output.shouldEncodeElementDefault(descriptor, 2) || value.number != "") {
        output.encodeStringElement(descriptor, 2, value.number)
    }
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.issuer != "") {
        output.encodeStringElement(descriptor, 3, value.issuer)
    }
    // A null date matches the default and is omitted unless defaults are encoded, in which case an
    // explicit null is written.
    if (output.shouldEncodeElementDefault(descriptor, 4) || value.validFrom != null) {
        output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.validFrom)
    }
    if (output.shouldEncodeElementDefault(descriptor, 5) || value.validUntil != null) {
        output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.validUntil)
    }
    if (output.shouldEncodeElementDefault(descriptor, 6) || value.purpose != "") {
        output.encodeStringElement(descriptor, 6, value.purpose)
    }
    if (output.shouldEncodeElementDefault(descriptor, 7) || value.carPlate != "") {
        output.encodeStringElement(descriptor, 7, value.carPlate)
    }
    if (output.shouldEncodeElementDefault(descriptor, 8) || value.source != "") {
        output.encodeStringElement(descriptor, 8, value.source)
    }
    // expired is written only when true, e.g. an expired document adds expired: true, unless
    // defaults are encoded.
    if (output.shouldEncodeElementDefault(descriptor, 9) || value.expired != false) {
        output.encodeBooleanElement(descriptor, 9, value.expired)
    }
    output.endStructure(descriptor)
  }

  override fun deserialize(decoder: Decoder): CarrierDoc {
    // seen0 uses bits 0x1 to 0x200 for elements 0 to 9; e.g. reading kind and expired gives 0x201.
    var seen0: Int = 0
    // String locals start null and are only dereferenced after their seen bit is set.
    var local0: String? = null
    var local1: String? = null
    var local2: String? = null
    var local3: String? = null
    var local4: String? = null
    var local5: String? = null
    var local6: String? = null
    var local7: String? = null
    var local8: String? = null
    var local9: Boolean = false
    // beginStructure must precede element reads and endStructure must follow the loop, as in
    // serialize.
    val input: CompositeDecoder = decoder.beginStructure(descriptor)
    var done: Boolean = false
    while (!done) {
      run loop@ {
         // Returns the next element index, or -1 when the structure is finished; indices outside 0
         // to 9 raise UnknownFieldException, and a key seen twice keeps its last value.
         val index: Int = input.decodeElementIndex(descriptor)
         when (index) {
            -1 -> done = true
            0 -> {
                local0 = input.decodeStringElement(descriptor, 0)
                seen0 = seen0 or 0x0000001
            }
            1 -> {
                local1 = input.decodeStringElement(descriptor, 1)
                seen0 = seen0 or 0x0000002
            }
            2 -> {
                local2 = input.decodeStringElement(descriptor, 2)
                seen0 = seen0 or 0x0000004
            }
            3 -> {
                local3 = input.decodeStringElement(descriptor, 3)
                seen0 = seen0 or 0x0000008
            }
            4 -> {
                // The current local is passed as the previous value; an explicit null in input
                // stores null and still sets the bit, giving null just as a missing key would.
                local4 = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), local4)
                seen0 = seen0 or 0x0000010
            }
            5 -> {
                local5 = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), local5)
                seen0 = seen0 or 0x0000020
            }
            6 -> {
                local6 = input.decodeStringElement(descriptor, 6)
                seen0 = seen0 or 0x0000040
            }
            7 -> {
                local7 = input.decodeStringElement(descriptor, 7)
                seen0 = seen0 or 0x0000080
            }
            8 -> {
                local8 = input.decodeStringElement(descriptor, 8)
                seen0 = seen0 or 0x0000100
            }
            9 -> {
                local9 = input.decodeBooleanElement(descriptor, 9)
                seen0 = seen0 or 0x0000200
            }
            else -> throw UnknownFieldException(index)
         }
      }
    }
    input.endStructure(descriptor)
    // Missing strings default to "", missing dates to null and a missing expired to false,
    // mirroring the property defaults.
    return CarrierDoc(
        kind = if (seen0 and 0x00000001 == 0) "" else local0!!,
        title = if (seen0 and 0x00000002 == 0) "" else local1!!,
        number = if (seen0 and 0x00000004 == 0) "" else local2!!,
        issuer = if (seen0 and 0x00000008 == 0) "" else local3!!,
        validFrom = if (seen0 and 0x00000010 == 0) null else local4,
        validUntil = if (seen0 and 0x00000020 == 0) null else local5,
        purpose = if (seen0 and 0x00000040 == 0) "" else local6!!,
        carPlate = if (seen0 and 0x00000080 == 0) "" else local7!!,
        source = if (seen0 and 0x00000100 == 0) "" else local8!!,
        expired = if (seen0 and 0x00000200 == 0) false else local9,
    )
  }

  /**
   * Element serializers in descriptor index order, nullable where the descriptor is.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
      String.serializer(),
      String.serializer(),
      String.serializer(),
      String.serializer().nullable,
      String.serializer().nullable,
      String.serializer(),
      String.serializer(),
      String.serializer(),
      Boolean.serializer(),
  )
}
