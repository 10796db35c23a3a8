/*
 * Reads and writes PepAccepted as a four-element structure, with indices 0 to 3 for version,
 * signed_at, method and pdf_ready. The init descriptor, childSerializers and the index switches in
 * deserialize and serialize must keep these positions aligned. All elements are optional: decoding
 * an empty object gives version 0, no signedAt, an empty method and pdfReady false. Encoding skips
 * any field equal to those values unless the format asks for defaults.
 */
package app.driver.model

import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PepAcceptedSerializer : GeneratedSerializer<PepAccepted> {
	override val descriptor: SerialDescriptor

	init {
		val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.PepAccepted", this, 4)
		pluginGeneratedSerialDescriptor.addElement("version", isOptional = true)
		pluginGeneratedSerialDescriptor.addElement("signed_at", isOptional = true)
		pluginGeneratedSerialDescriptor.addElement("method", isOptional = true)
		pluginGeneratedSerialDescriptor.addElement("pdf_ready", isOptional = true)
		descriptor = pluginGeneratedSerialDescriptor
	}

	override fun childSerializers(): Array<KSerializer<*>> {
		// Only signed_at is nullable here, which matches its element being read with
		// decodeNullableSerializableElement.
		return arrayOf(Int.serializer(), InstantSerializer.nullable, String.serializer(), Boolean.serializer())
	}

	override fun deserialize(decoder: Decoder): PepAccepted {
		val serialDescriptor = descriptor
		val readerValueSource = decoder.beginStructure(serialDescriptor)
		// Поля, которых нет во входных данных, получают значения по умолчанию
		var version = 0
		var signed_at: Instant? = null
		var method = ""
		var pdfReady = false
		while (true) {
			val elementIndex = readerValueSource.decodeElementIndex(serialDescriptor)
			// -1 ends the loop, and any index other than 0 to 3 throws UnknownFieldException
			// instead of being skipped.
			when (elementIndex) {
				-1 -> {
					break
				}

				0 -> {
					version = readerValueSource.decodeIntElement(serialDescriptor, 0)
				}

				1 -> {
					signed_at = readerValueSource.decodeNullableSerializableElement(serialDescriptor, 1, InstantSerializer, signed_at)
				}

				2 -> {
					method = readerValueSource.decodeStringElement(serialDescriptor, 2)
				}

				3 -> {
					pdfReady = readerValueSource.decodeBooleanElement(serialDescriptor, 3)
				}

				else -> throw UnknownFieldException(elementIndex)
			}
		}
		readerValueSource.endStructure(serialDescriptor)
		return PepAccepted(version = version, signedAt = signed_at, method = method, pdfReady = pdfReady)
	}

	override fun serialize(encoder: Encoder, value: PepAccepted) {
		val serialDescriptor = descriptor
		val structureEncoder = encoder.beginStructure(serialDescriptor)
		if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || value.version != 0) {
			structureEncoder.encodeIntElement(serialDescriptor, 0, value.version)
		}
		// With defaults on, a null signedAt is still written, as an explicit null.
		if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || value.signedAt != null) {
			structureEncoder.encodeNullableSerializableElement(serialDescriptor, 1, InstantSerializer, value.signedAt)
		}
		// An empty method counts as the default. With defaults off, PepAccepted(version = 2,
		// method = "", pdfReady = true) encodes only version and pdf_ready.
		if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || value.method.isNotEmpty()) {
			structureEncoder.encodeStringElement(serialDescriptor, 2, value.method)
		}
		if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || value.pdfReady) {
			structureEncoder.encodeBooleanElement(serialDescriptor, 3, value.pdfReady)
		}
		structureEncoder.endStructure(serialDescriptor)
	}
}
