/*
 * Converts ShiftOrder to and from a nine-element structure in which every element is optional.
 * Only status has a non-null default, the empty string; the other eight elements are nullable and
 * default to null. Decoding fills typed locals and a bitmask, and only the status bit is consulted
 * when the object is built. Encoding skips status when it is empty and the nullable fields when
 * they are null, unless the format asks for defaults. Instant, PriceEstimate and OrderPrice values
 * are delegated to their own serializers.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.time.Instant

@OptIn(InternalSerializationApi::class)
object ShiftOrderSerializer : GeneratedSerializer<ShiftOrder> {
	override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.ShiftOrder", this, 9).also {
		it.addElement("status", true)
		it.addElement("category", true)
		it.addElement("payment_method", true)
		it.addElement("address_from", true)
		it.addElement("address_to", true)
		it.addElement("booked_at", true)
		it.addElement("car_info", true)
		it.addElement("estimate", true)
		it.addElement("price", true)
	}
	/**
	 * The array order must match the descriptor indices: entry 5 handles booked_at, entry 7 the
	 * estimate and entry 8 the price. Each of these is wrapped with nullable so that an explicit
	 * null is accepted.
	 */
	override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, InstantSerializer.nullable, String.serializer().nullable, PriceEstimateSerializer.nullable, OrderPriceSerializer.nullable)
	override fun deserialize(decoder: Decoder): ShiftOrder {
		val desc = descriptor
		return decoder.decodeStructure(desc) {
			// Nullable locals start at null, which is already the constructor default, so an
			// absent element needs no bit check.
			var local0: String? = null
			var local1: String? = null
			var local2: String? = null
			var local3: String? = null
			var local4: String? = null
			var local5: Instant? = null
			var local6: String? = null
			var local7: PriceEstimate? = null
			var local8: OrderPrice? = null
			var bits0 = 0
			while (true) {
				when (val idx = decodeElementIndex(desc)) {
					CompositeDecoder.DECODE_DONE -> break
					0 -> { local0 = this.decodeStringElement(desc, 0); bits0 = bits0 or 0x1 }
					// The current local is passed as the previous value for this element, which
					// the decoder may use when the same key appears more than once.
					1 -> { local1 = this.decodeNullableSerializableElement(desc, 1, String.serializer(), local1); bits0 = bits0 or 0x2 }
					2 -> { local2 = this.decodeNullableSerializableElement(desc, 2, String.serializer(), local2); bits0 = bits0 or 0x4 }
					3 -> { local3 = this.decodeNullableSerializableElement(desc, 3, String.serializer(), local3); bits0 = bits0 or 0x8 }
					4 -> { local4 = this.decodeNullableSerializableElement(desc, 4, String.serializer(), local4); bits0 = bits0 or 0x10 }
					5 -> { local5 = this.decodeNullableSerializableElement(desc, 5, InstantSerializer, local5); bits0 = bits0 or 0x20 }
					6 -> { local6 = this.decodeNullableSerializableElement(desc, 6, String.serializer(), local6); bits0 = bits0 or 0x40 }
					7 -> { local7 = this.decodeNullableSerializableElement(desc, 7, PriceEstimateSerializer, local7); bits0 = bits0 or 0x80 }
					8 -> { local8 = this.decodeNullableSerializableElement(desc, 8, OrderPriceSerializer, local8); bits0 = bits0 or 0x100 }
					else -> throw UnknownFieldException(idx)
				}
			}
			// Example: input {"status":"done","price":null} sets bits0 to 0x101, so status becomes
			// "done", price is null and every other field stays null. Without a status key the 0x1
			// bit is clear and status becomes "".
			ShiftOrder(if ((bits0 and 0x1) == 0) "" else local0 as String, local1, local2, local3, local4, local5, local6, local7, local8)
		}
	}
	override fun serialize(encoder: Encoder, value: ShiftOrder) {
		val desc = descriptor
		encoder.encodeStructure(desc) {
			if (this.shouldEncodeElementDefault(desc, 0) || value.status != "") this.encodeStringElement(desc, 0, value.status)
			// When defaults are encoded, a null category is written as an explicit null rather
			// than dropped. Otherwise a null value means the key is left out.
			if (this.shouldEncodeElementDefault(desc, 1) || value.category != null) this.encodeNullableSerializableElement(desc, 1, String.serializer(), value.category)
			if (this.shouldEncodeElementDefault(desc, 2) || value.paymentMethod != null) this.encodeNullableSerializableElement(desc, 2, String.serializer(), value.paymentMethod)
			if (this.shouldEncodeElementDefault(desc, 3) || value.addressFrom != null) this.encodeNullableSerializableElement(desc, 3, String.serializer(), value.addressFrom)
			if (this.shouldEncodeElementDefault(desc, 4) || value.addressTo != null) this.encodeNullableSerializableElement(desc, 4, String.serializer(), value.addressTo)
			if (this.shouldEncodeElementDefault(desc, 5) || value.bookedAt != null) this.encodeNullableSerializableElement(desc, 5, InstantSerializer, value.bookedAt)
			if (this.shouldEncodeElementDefault(desc, 6) || value.carInfo != null) this.encodeNullableSerializableElement(desc, 6, String.serializer(), value.carInfo)
			if (this.shouldEncodeElementDefault(desc, 7) || value.estimate != null) this.encodeNullableSerializableElement(desc, 7, PriceEstimateSerializer, value.estimate)
			if (this.shouldEncodeElementDefault(desc, 8) || value.price != null) this.encodeNullableSerializableElement(desc, 8, OrderPriceSerializer, value.price)
		}
	}
}
