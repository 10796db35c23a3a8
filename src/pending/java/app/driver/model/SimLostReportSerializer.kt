/*
 * Reads and writes a SimLostReport with two optional elements, suspended and reported_at.
 * deserialize starts them at false and null and overwrites each when the decoder reports it. It
 * sets bit 0 or bit 1 of seenFlags for each element read and passes the mask to SimLostReport's
 * constructor. serialize leaves out a false suspended and a null reported_at unless the encoder
 * asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.driver.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import java.time.Instant

object SimLostReportSerializer : GeneratedSerializer<SimLostReport> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.dalbetix.driver.model.SimLostReport", this, 2).apply {
    addElement("suspended", true)
    addElement("reported_at", true)
  }

  /**
   * The Boolean entry is the library's internal Boolean serializer; reported_at is nullable, so a
   * JSON null decodes to a null Instant.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BooleanSerializer, InstantSerializer.nullable)

  override fun deserialize(source: Decoder): SimLostReport {
    // bit n is set when element n was present in the input
    var seenFlags = 0
    var xSuspended = false
    var xReportedAt: Instant? = null
    val dec = source.beginStructure(descriptor)
    mainLoop@ while (true) {
      // -1 ends the loop; an index other than 0 or 1 throws UnknownFieldException.
      when (val index = dec.decodeElementIndex(descriptor)) {
        -1 -> break@mainLoop
        0 -> {
          xSuspended = dec.decodeBooleanElement(descriptor, 0)
          seenFlags = seenFlags or 0x00000001
        }
        1 -> {
          xReportedAt = dec.decodeNullableSerializableElement(descriptor, 1, InstantSerializer, xReportedAt)
          seenFlags = seenFlags or 0x00000002
        }
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // Input with only "suspended": true gives seenFlags 0x1, leaving reportedAt null with bit 1
    // clear.
    return SimLostReport(seenFlags, xSuspended, xReportedAt)
  }

  override fun serialize(encoder: Encoder, value: SimLostReport) {
    val s = encoder.beginStructure(descriptor)
    if (s.shouldEncodeElementDefault(descriptor, 0) || value.suspended != false) s.encodeBooleanElement(descriptor, 0, value.suspended)
    // A null reported_at is written as an explicit null only when the encoder encodes defaults.
    if (s.shouldEncodeElementDefault(descriptor, 1) || value.reportedAt != null) s.encodeNullableSerializableElement(descriptor, 1, InstantSerializer, value.reportedAt)
    s.endStructure(descriptor)
  }
}
