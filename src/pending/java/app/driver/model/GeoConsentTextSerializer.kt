/*
 * Converts GeoConsentText to and from six optional elements: status, version, title, text, a
 * SHA-256 string of the text and the text format. Decoding stores values in an untyped array plus
 * a bitmask, then substitutes defaults for absent elements. Encoding leaves out any element equal
 * to that same default, so an omitted value reads back unchanged. This only holds while the
 * defaults stay identical in deserialize and serialize.
 */
package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GeoConsentTextSerializer : GeneratedSerializer<GeoConsentText> {
	override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.GeoConsentText", this, 6).also {
		it.addElement("status", true)
		it.addElement("version", true)
		it.addElement("title", true)
		it.addElement("text", true)
		it.addElement("text_sha256", true)
		it.addElement("text_format", true)
	}
	override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), Int.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer())
	override fun deserialize(decoder: Decoder): GeoConsentText {
		val desc = descriptor
		return decoder.decodeStructure(desc) {
			// Slot i and bit 0x1 shl i both belong to element i, so version uses slot 1 and bit
			// 0x2.
			val vars = arrayOfNulls<Any>(6)
			var bits0 = 0
			while (true) {
				when (val idx = decodeElementIndex(desc)) {
					CompositeDecoder.DECODE_DONE -> break
					0 -> { vars[0] = this.decodeStringElement(desc, 0); bits0 = bits0 or 0x1 }
					1 -> { vars[1] = this.decodeIntElement(desc, 1); bits0 = bits0 or 0x2 }
					2 -> { vars[2] = this.decodeStringElement(desc, 2); bits0 = bits0 or 0x4 }
					3 -> { vars[3] = this.decodeStringElement(desc, 3); bits0 = bits0 or 0x8 }
					4 -> { vars[4] = this.decodeStringElement(desc, 4); bits0 = bits0 or 0x10 }
					5 -> { vars[5] = this.decodeStringElement(desc, 5); bits0 = bits0 or 0x20 }
					else -> throw UnknownFieldException(idx)
				}
			}
			// The defaults are "required" for status, 0 for version, empty strings for title, text
			// and text_sha256, and "plain" for text_format. Example: input {"version":3} gives
			// bits0 = 0x2, so status becomes "required", version becomes 3 and text_format becomes
			// "plain".
			GeoConsentText(if ((bits0 and 0x1) == 0) "required" else vars[0] as String, if ((bits0 and 0x2) == 0) 0 else vars[1] as Int, if ((bits0 and 0x4) == 0) "" else vars[2] as String, if ((bits0 and 0x8) == 0) "" else vars[3] as String, if ((bits0 and 0x10) == 0) "" else vars[4] as String, if ((bits0 and 0x20) == 0) "plain" else vars[5] as String)
		}
	}
	override fun serialize(encoder: Encoder, value: GeoConsentText) {
		val desc = descriptor
		encoder.encodeStructure(desc) {
			if (this.shouldEncodeElementDefault(desc, 0) || value.status != "required") this.encodeStringElement(desc, 0, value.status)
			// A version of 0 is omitted unless defaults are requested, and it decodes back to 0.
			if (this.shouldEncodeElementDefault(desc, 1) || value.version != 0) this.encodeIntElement(desc, 1, value.version)
			if (this.shouldEncodeElementDefault(desc, 2) || value.title != "") this.encodeStringElement(desc, 2, value.title)
			if (this.shouldEncodeElementDefault(desc, 3) || value.text != "") this.encodeStringElement(desc, 3, value.text)
			if (this.shouldEncodeElementDefault(desc, 4) || value.textSha256 != "") this.encodeStringElement(desc, 4, value.textSha256)
			// text_format is compared with "plain", not with the empty string, so an empty format
			// is written explicitly.
			if (this.shouldEncodeElementDefault(desc, 5) || value.textFormat != "plain") this.encodeStringElement(desc, 5, value.textFormat)
		}
	}
}
