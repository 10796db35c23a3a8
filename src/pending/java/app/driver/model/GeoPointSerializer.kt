// Uses the serialization plugin's internal descriptor, exception and primitive serializer classes.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import app.ui.screens.UiHelpers
import java.time.Instant
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Implements GeneratedSerializer for GeoPoint over ten indexed elements. The descriptor,
 * deserialize, serialize and childSerializers must list them in the same order, so changing one
 * means changing all four.
 */
object GeoPointSerializer : GeneratedSerializer<GeoPoint> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "ru.dalbetix.driver.model.GeoPoint",
        generatedSerializer = this,
        elementsCount = 10
    ).apply {
        // lat, lon and at, at indices 0, 1 and 6, are the only elements passing false for the
        // optional flag. Every other element may be missing from input.
        addElement("lat", false)
        addElement("lon", false)
        addElement("accuracy", true)
        addElement("speed", true)
        addElement("heading", true)
        addElement("altitude", true)
        addElement("at", false)
        addElement("source", true)
        addElement("battery", true)
        addElement("charging", true)
    }

    /**
     * Collects each reported element into a local and sets its bit in seen, then hands the mask
     * and the values to the GeoPoint constructor. Elements that never appear stay at 0.0 or null.
     */
    override fun deserialize(decoder: Decoder): GeoPoint {
        var lat: Double = 0.0
        var lon: Double = 0.0
        var accuracy: Float? = null
        var speed: Float? = null
        var heading: Float? = null
        var altitude: Double? = null
        var at: Instant? = null
        var source: String? = null
        var battery: Int? = null
        var charging: Boolean? = null
        // Bit i marks element i. For example, a point giving lat, lon, at and battery produces 1 +
        // 2 + 64 + 256 = 323.
        var seen: Int = 0
        val input = decoder.beginStructure(descriptor)
        var reading: Boolean = true
        while (reading) {
            // The loop ends when this returns -1. An index above 9 throws UnknownFieldException.
            val index: Int = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> reading = false
                0 -> lat = input.decodeDoubleElement(descriptor, 0).also { seen = seen or 1 }
                1 -> lon = input.decodeDoubleElement(descriptor, 1).also { seen = seen or 2 }
                // The float readings and altitude go through decodeNullableSerializableElement, so
                // an explicit null is accepted. lat and lon are read as plain doubles and cannot
                // be null.
                2 -> accuracy = input.decodeNullableSerializableElement(descriptor, 2, FloatSerializer, accuracy).also { seen = seen or 4 }
                3 -> speed = input.decodeNullableSerializableElement(descriptor, 3, FloatSerializer, speed).also { seen = seen or 8 }
                4 -> heading = input.decodeNullableSerializableElement(descriptor, 4, FloatSerializer, heading).also { seen = seen or 16 }
                5 -> altitude = input.decodeNullableSerializableElement(descriptor, 5, DoubleSerializer, altitude).also { seen = seen or 32 }
                6 -> at = input.decodeSerializableElement(descriptor, 6, InstantSerializer, at).also { seen = seen or 64 }
                // source is read as a plain string, not through the nullable path.
                7 -> source = input.decodeStringElement(descriptor, 7).also { seen = seen or 128 }
                8 -> battery = input.decodeNullableSerializableElement(descriptor, 8, IntSerializer, battery).also { seen = seen or 256 }
                9 -> charging = input.decodeNullableSerializableElement(descriptor, 9, BooleanSerializer, charging).also { seen = seen or 512 }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return GeoPoint(seen, lat, lon, accuracy, speed, heading, altitude, at, source, battery, charging)
    }

    /**
     * lat, lon and at are always written. Every other element is skipped when it equals its
     * default, unless shouldEncodeElementDefault requests defaults.
     */
    override fun serialize(encoder: Encoder, value: GeoPoint) {
        val output = encoder.beginStructure(descriptor)
        output.encodeDoubleElement(descriptor, 0, value.lat)
        output.encodeDoubleElement(descriptor, 1, value.lon)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.accuracy != null) output.encodeNullableSerializableElement(descriptor, 2, FloatSerializer, value.accuracy)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.speed != null) output.encodeNullableSerializableElement(descriptor, 3, FloatSerializer, value.speed)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.heading != null) output.encodeNullableSerializableElement(descriptor, 4, FloatSerializer, value.heading)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.altitude != null) output.encodeNullableSerializableElement(descriptor, 5, DoubleSerializer, value.altitude)
        output.encodeSerializableElement(descriptor, 6, InstantSerializer, value.at)
        // The default for source is "unknown". Any other value, including an empty string, is
        // written.
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.source != "unknown") output.encodeStringElement(descriptor, 7, value.source)
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.battery != null) output.encodeNullableSerializableElement(descriptor, 8, IntSerializer, value.battery)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.charging != null) output.encodeNullableSerializableElement(descriptor, 9, BooleanSerializer, value.charging)
        output.endStructure(descriptor)
    }

    /**
     * Entries follow descriptor order. The six nullable elements wrap their serializer in
     * UiHelpers.ensureSafe, while lat, lon, at and source use raw serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            DoubleSerializer,
            DoubleSerializer,
            UiHelpers.ensureSafe(FloatSerializer),
            UiHelpers.ensureSafe(FloatSerializer),
            UiHelpers.ensureSafe(FloatSerializer),
            UiHelpers.ensureSafe(DoubleSerializer),
            InstantSerializer,
            StringSerializer,
            UiHelpers.ensureSafe(IntSerializer),
            UiHelpers.ensureSafe(BooleanSerializer)
        )
    }
}
