/*
 * Converts CardDebtPlanned to and from two optional elements: a Double amount that defaults to
 * 0.0, and a nullable Instant at handled by InstantSerializer. Both locals start at their
 * defaults, so the object is built straight from them and the bitmask is never read.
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
object CardDebtPlannedSerializer : GeneratedSerializer<CardDebtPlanned> {
	override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CardDebtPlanned", this, 2).also {
		it.addElement("amount", true)
		it.addElement("at", true)
	}
	override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Double.serializer(), InstantSerializer.nullable)
	override fun deserialize(decoder: Decoder): CardDebtPlanned {
		val desc = descriptor
		return decoder.decodeStructure(desc) {
			// 0.0 is the default amount and is used as is when the key is absent.
			var local0 = 0.0
			var local1: Instant? = null
			var bits0 = 0
			while (true) {
				when (val idx = decodeElementIndex(desc)) {
					CompositeDecoder.DECODE_DONE -> break
					0 -> { local0 = this.decodeDoubleElement(desc, 0); bits0 = bits0 or 0x1 }
					1 -> { local1 = this.decodeNullableSerializableElement(desc, 1, InstantSerializer, local1); bits0 = bits0 or 0x2 }
					else -> throw UnknownFieldException(idx)
				}
			}
			CardDebtPlanned(local0 as Double, local1 as Instant?)
		}
	}
	override fun serialize(encoder: Encoder, value: CardDebtPlanned) {
		val desc = descriptor
		encoder.encodeStructure(desc) {
			// Double.compareTo orders -0.0 below 0.0 and reports NaN as unequal to 0.0. An amount
			// of -0.0 or NaN is therefore written, while exactly 0.0 is omitted unless defaults
			// are requested.
			if (this.shouldEncodeElementDefault(desc, 0) || value.amount.compareTo(0.0) != 0) this.encodeDoubleElement(desc, 0, value.amount)
			// A null at is left out of the output by default and reads back as null.
			if (this.shouldEncodeElementDefault(desc, 1) || value.at != null) this.encodeNullableSerializableElement(desc, 1, InstantSerializer, value.at)
		}
	}
}
