/*
 * Reads and writes GeoSettings as a six-element structure, with indices 0 to 5 standing for
 * tracking, reason, mode, interval_seconds, frequent_until and consent. The descriptor built in
 * init fixes those names and indices, and childSerializers lists one serializer per index in the
 * same order. deserialize and serialize both switch on the same numbers, so adding or reordering a
 * field means changing all four places together. Every element is optional: a missing key keeps
 * the default set at the start of deserialize, and serialize leaves out values equal to those
 * defaults unless the format asks for them.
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
object GeoSettingsSerializer : GeneratedSerializer<GeoSettings> {
	override val descriptor: SerialDescriptor

	init {
		val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.GeoSettings", this, 6)
		pluginGeneratedSerialDescriptor.addElement("tracking", isOptional = true)
		pluginGeneratedSerialDescriptor.addElement("reason", isOptional = true)
		pluginGeneratedSerialDescriptor.addElement("mode", isOptional = true)
		pluginGeneratedSerialDescriptor.addElement("interval_seconds", isOptional = true)
		pluginGeneratedSerialDescriptor.addElement("frequent_until", isOptional = true)
		pluginGeneratedSerialDescriptor.addElement("consent", isOptional = true)
		descriptor = pluginGeneratedSerialDescriptor
	}

	/**
	 * Position in this array must match the element index, and reason and frequent_until are
	 * wrapped as nullable because their properties accept null.
	 */
	override fun childSerializers(): Array<KSerializer<*>> {
		val stringSerializer = String.serializer()
		return arrayOf(Boolean.serializer(), stringSerializer.nullable, stringSerializer, Int.serializer(), InstantSerializer.nullable, GeoConsentStateSerializer)
	}

	override fun deserialize(decoder: Decoder): GeoSettings {
		val serialDescriptor = descriptor
		val readerValueSource = decoder.beginStructure(serialDescriptor)
		// Поля, которых нет во входных данных, получают значения по умолчанию
		var tracking = false
		var reason: String? = null
		var mode = "normal"
		var interval_seconds = 0
		var frequent_until: Instant? = null
		// Consent starts as null, and the constructor call below swaps in GeoConsentState() when
		// the key never appeared.
		var consent: GeoConsentState? = null
		while (true) {
			val elementIndex = readerValueSource.decodeElementIndex(serialDescriptor)
			// -1 means the decoder has no more elements, and any index beyond 5 is rejected with
			// UnknownFieldException. For input holding only mode "frequent", the loop reads one
			// element and the result has tracking false, reason null, intervalSeconds 0,
			// frequentUntil null and a default consent.
			when (elementIndex) {
				-1 -> {
					break
				}

				0 -> {
					tracking = readerValueSource.decodeBooleanElement(serialDescriptor, 0)
				}

				1 -> {
					reason = readerValueSource.decodeNullableSerializableElement(serialDescriptor, 1, String.serializer(), reason)
				}

				2 -> {
					mode = readerValueSource.decodeStringElement(serialDescriptor, 2)
				}

				3 -> {
					interval_seconds = readerValueSource.decodeIntElement(serialDescriptor, 3)
				}

				4 -> {
					frequent_until = readerValueSource.decodeNullableSerializableElement(serialDescriptor, 4, InstantSerializer, frequent_until)
				}

				5 -> {
					consent = readerValueSource.decodeSerializableElement(serialDescriptor, 5, GeoConsentStateSerializer, consent)
				}

				else -> throw UnknownFieldException(elementIndex)
			}
		}
		readerValueSource.endStructure(serialDescriptor)
		return GeoSettings(
			tracking = tracking,
			reason = reason,
			mode = mode,
			intervalSeconds = interval_seconds,
			frequentUntil = frequent_until,
			consent = consent ?: GeoConsentState(),
		)
	}

	override fun serialize(encoder: Encoder, value: GeoSettings) {
		val serialDescriptor = descriptor
		val structureEncoder = encoder.beginStructure(serialDescriptor)
		// Each element is written when the format wants defaults encoded (for Json,
		// encodeDefaults) or when the value differs from the default used in deserialize. With
		// defaults off, GeoSettings(tracking = false, mode = "fast") writes only mode.
		if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || value.tracking) {
			structureEncoder.encodeBooleanElement(serialDescriptor, 0, value.tracking)
		}
		if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || value.reason != null) {
			structureEncoder.encodeNullableSerializableElement(serialDescriptor, 1, String.serializer(), value.reason)
		}
		if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || value.mode != "normal") {
			structureEncoder.encodeStringElement(serialDescriptor, 2, value.mode)
		}
		if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || value.intervalSeconds != 0) {
			structureEncoder.encodeIntElement(serialDescriptor, 3, value.intervalSeconds)
		}
		if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || value.frequentUntil != null) {
			structureEncoder.encodeNullableSerializableElement(serialDescriptor, 4, InstantSerializer, value.frequentUntil)
		}
		// Consent is compared with a newly built GeoConsentState(), so it is left out only when
		// that comparison finds the two equal.
		if (structureEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || value.consent != GeoConsentState()) {
			structureEncoder.encodeSerializableElement(serialDescriptor, 5, GeoConsentStateSerializer, value.consent)
		}
		structureEncoder.endStructure(serialDescriptor)
	}
}
