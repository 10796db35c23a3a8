/*
 * Reads and writes OnboardingDocument as a ten-element structure in which the element indices, the
 * childSerializers order and the constructor argument order all line up. Because of that, adding
 * or moving a field means changing the descriptor, childSerializers, deserialize and serialize
 * together. Decoding collects values into an untyped array and records in a bitmask which indices
 * arrived. That mask then decides, for each field, between the decoded value and its default.
 * Encoding leaves out elements that equal those same defaults unless the format asks for defaults.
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object OnboardingDocumentSerializer : GeneratedSerializer<OnboardingDocument> {
	/**
	 * The second argument of addElement marks an element optional. Only "id" passes false, so it
	 * alone must appear in the input.
	 */
	override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.OnboardingDocument", this, 10).also {
		it.addElement("id", false)
		it.addElement("doc_type", true)
		it.addElement("title", true)
		it.addElement("ready", true)
		it.addElement("signed", true)
		it.addElement("pdf_ready", true)
		it.addElement("text_sha256", true)
		it.addElement("read", true)
		it.addElement("text_format", true)
		it.addElement("reference", true)
	}
	override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Long.serializer(), String.serializer(), String.serializer(), Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), String.serializer(), Boolean.serializer(), String.serializer(), Boolean.serializer())
	override fun deserialize(decoder: Decoder): OnboardingDocument {
		val desc = descriptor
		return decoder.decodeStructure(desc) {
			// Slot i holds the value of element i. Bit i of bits0 (0x1 shl i) is set once that
			// element is read, so element 9 uses 0x200.
			val vars = arrayOfNulls<Any>(10)
			var bits0 = 0
			while (true) {
				when (val idx = decodeElementIndex(desc)) {
					CompositeDecoder.DECODE_DONE -> break
					0 -> { vars[0] = this.decodeLongElement(desc, 0); bits0 = bits0 or 0x1 }
					1 -> { vars[1] = this.decodeStringElement(desc, 1); bits0 = bits0 or 0x2 }
					2 -> { vars[2] = this.decodeStringElement(desc, 2); bits0 = bits0 or 0x4 }
					3 -> { vars[3] = this.decodeBooleanElement(desc, 3); bits0 = bits0 or 0x8 }
					4 -> { vars[4] = this.decodeBooleanElement(desc, 4); bits0 = bits0 or 0x10 }
					5 -> { vars[5] = this.decodeBooleanElement(desc, 5); bits0 = bits0 or 0x20 }
					6 -> { vars[6] = this.decodeStringElement(desc, 6); bits0 = bits0 or 0x40 }
					7 -> { vars[7] = this.decodeBooleanElement(desc, 7); bits0 = bits0 or 0x80 }
					8 -> { vars[8] = this.decodeStringElement(desc, 8); bits0 = bits0 or 0x100 }
					9 -> { vars[9] = this.decodeBooleanElement(desc, 9); bits0 = bits0 or 0x200 }
					else -> throw UnknownFieldException(idx)
				}
			}
			// "id" is the only required element
			if ((bits0 and 0x1) != 0x1) throwMissingFieldException(bits0, 0x1, desc)
			// Each absent optional element falls back to its default: "" for text, false for flags
			// and "plain" for text_format. Example: input with only id and title gives bits0 = 0x1
			// or 0x4 = 0x5. Since 0x5 and 0x2 is 0, doc_type becomes "", while title takes the
			// decoded string.
			OnboardingDocument(vars[0] as Long, if ((bits0 and 0x2) == 0) "" else vars[1] as String, if ((bits0 and 0x4) == 0) "" else vars[2] as String, if ((bits0 and 0x8) == 0) false else vars[3] as Boolean, if ((bits0 and 0x10) == 0) false else vars[4] as Boolean, if ((bits0 and 0x20) == 0) false else vars[5] as Boolean, if ((bits0 and 0x40) == 0) "" else vars[6] as String, if ((bits0 and 0x80) == 0) false else vars[7] as Boolean, if ((bits0 and 0x100) == 0) "plain" else vars[8] as String, if ((bits0 and 0x200) == 0) false else vars[9] as Boolean)
		}
	}
	override fun serialize(encoder: Encoder, value: OnboardingDocument) {
		val desc = descriptor
		encoder.encodeStructure(desc) {
			// documentId is written under "id" every time, with no default check, which matches
			// its required status on decode.
			this.encodeLongElement(desc, 0, value.documentId)
			// Each optional element is written when the format requests defaults or when its value
			// differs from the default that deserialize would restore. Leaving it out therefore
			// round-trips to the same value.
			if (this.shouldEncodeElementDefault(desc, 1) || value.docType != "") this.encodeStringElement(desc, 1, value.docType)
			if (this.shouldEncodeElementDefault(desc, 2) || value.title != "") this.encodeStringElement(desc, 2, value.title)
			if (this.shouldEncodeElementDefault(desc, 3) || value.ready) this.encodeBooleanElement(desc, 3, value.ready)
			if (this.shouldEncodeElementDefault(desc, 4) || value.signed) this.encodeBooleanElement(desc, 4, value.signed)
			if (this.shouldEncodeElementDefault(desc, 5) || value.pdfReady) this.encodeBooleanElement(desc, 5, value.pdfReady)
			if (this.shouldEncodeElementDefault(desc, 6) || value.textSha256 != "") this.encodeStringElement(desc, 6, value.textSha256)
			if (this.shouldEncodeElementDefault(desc, 7) || value.read) this.encodeBooleanElement(desc, 7, value.read)
			if (this.shouldEncodeElementDefault(desc, 8) || value.textFormat != "plain") this.encodeStringElement(desc, 8, value.textFormat)
			if (this.shouldEncodeElementDefault(desc, 9) || value.reference) this.encodeBooleanElement(desc, 9, value.reference)
		}
	}
}
