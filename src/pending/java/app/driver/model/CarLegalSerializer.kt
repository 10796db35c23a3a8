/*
 * Converts CarLegal to and from a structure with two optional elements. The first is a list of
 * forbidden territory strings that defaults to an empty list; the second is a nullable kasko value
 * handled by CarKaskoSerializer. The list serializer is taken from CarLegal.serializers[0] in both
 * directions and cast to a list of strings.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object CarLegalSerializer : GeneratedSerializer<CarLegal> {
	override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.CarLegal", this, 2).also {
		it.addElement("forbidden_territories", true)
		it.addElement("kasko", true)
	}
	override fun childSerializers(): Array<KSerializer<*>> = arrayOf(CarLegal.serializers[0], CarKaskoSerializer.nullable)
	@Suppress("UNCHECKED_CAST")
	override fun deserialize(decoder: Decoder): CarLegal {
		val desc = descriptor
		return decoder.decodeStructure(desc) {
			var local0: List<String>? = null
			var local1: CarKasko? = null
			var bits0 = 0
			while (true) {
				when (val idx = decodeElementIndex(desc)) {
					CompositeDecoder.DECODE_DONE -> break
					// The decoded value is cast because the serializer is held with a wildcard
					// type.
					0 -> { local0 = this.decodeSerializableElement(desc, 0, CarLegal.serializers[0], local0) as List<String>; bits0 = bits0 or 0x1 }
					1 -> { local1 = this.decodeNullableSerializableElement(desc, 1, CarKaskoSerializer, local1); bits0 = bits0 or 0x2 }
					else -> throw UnknownFieldException(idx)
				}
			}
			// When forbidden_territories never arrived, its bit stays clear and an empty list is
			// used, so the constructor never receives null for it.
			CarLegal(if ((bits0 and 0x1) == 0) emptyList() else local0 as List<String>, local1 as CarKasko?)
		}
	}
	@Suppress("UNCHECKED_CAST")
	override fun serialize(encoder: Encoder, value: CarLegal) {
		val desc = descriptor
		encoder.encodeStructure(desc) {
			// The comparison uses list equality, so any empty list, not only the emptyList
			// instance, counts as the default. Such a list is omitted unless defaults are
			// requested.
			if (this.shouldEncodeElementDefault(desc, 0) || value.forbiddenTerritories != emptyList<String>()) this.encodeSerializableElement(desc, 0, CarLegal.serializers[0] as KSerializer<List<String>>, value.forbiddenTerritories)
			if (this.shouldEncodeElementDefault(desc, 1) || value.kasko != null) this.encodeNullableSerializableElement(desc, 1, CarKaskoSerializer, value.kasko)
		}
	}
}
