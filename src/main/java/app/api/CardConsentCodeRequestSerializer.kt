/*
 * Maps CardConsentCodeRequest to a five-element structure in fixed positions: text_sha256, agreed,
 * agreed_at, holder and holder_at, all required. Decoding takes elements in whatever order the
 * format reports and sets bit 1 shl index for each one read. It then hands the mask and the raw
 * values to the flag-taking constructor, which throws if any bit of 0x1f is clear. Encoding writes
 * all five unconditionally and sends both Instants through InstantSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api

import app.driver.model.InstantSerializer
import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object CardConsentCodeRequestSerializer : GeneratedSerializer<CardConsentCodeRequest> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "ru.dalbetix.driver.network.LiveDriverApi.CardConsentCodeRequest",
      this,
      5,
  ).also { descriptor ->
    descriptor.addElement("text_sha256", false)
    // The positions given here must match the indices used in deserialize, serialize and
    // childSerializers. Reordering one without the others would pair values with the wrong names.
    descriptor.addElement("agreed", false)
    descriptor.addElement("agreed_at", false)
    descriptor.addElement("holder", false)
    descriptor.addElement("holder_at", false)
  }

  override fun deserialize(decoder: Decoder): CardConsentCodeRequest {
    val descriptor = this.descriptor
    var seenFlags = 0
    var textSha256: String? = null
    // The false values only fill the variables until the element is read. If either boolean is
    // absent, its bit stays clear and construction throws, so these values never reach an object.
    var agreed = false
    var agreedAt: Instant? = null
    var holder = false
    var holderAt: Instant? = null
    val reader = decoder.beginStructure(descriptor)
    var done = false
    while (!done) {
      when (val i = reader.decodeElementIndex(descriptor)) {
        -1 -> done = true
        0 -> { textSha256 = reader.decodeStringElement(descriptor, 0); seenFlags = seenFlags or 0x1 }
        1 -> { agreed = reader.decodeBooleanElement(descriptor, 1); seenFlags = seenFlags or 0x2 }
        // The current agreedAt is passed as the previous value. Bit 0x4 is set on every read,
        // including a repeated key.
        2 -> { agreedAt = reader.decodeSerializableElement(descriptor, 2, InstantSerializer, agreedAt); seenFlags = seenFlags or 0x4 }
        3 -> { holder = reader.decodeBooleanElement(descriptor, 3); seenFlags = seenFlags or 0x8 }
        4 -> { holderAt = reader.decodeSerializableElement(descriptor, 4, InstantSerializer, holderAt); seenFlags = seenFlags or 0x10 }
        else -> throw UnknownFieldException(i)
      }
    }
    reader.endStructure(descriptor)
    // For example, input with all five keys gives seenFlags 0x1f and passes the constructor's
    // check.
    return CardConsentCodeRequest(seenFlags, textSha256, agreed, agreedAt, holder, holderAt)
  }

  override fun serialize(encoder: Encoder, value: CardConsentCodeRequest) {
    val descriptor = this.descriptor
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.textSha256)
    output.encodeBooleanElement(descriptor, 1, value.agreed)
    // agreed_at and holder_at go through the same InstantSerializer that decoding uses, so the
    // written form can be read back.
    output.encodeSerializableElement(descriptor, 2, InstantSerializer, value.agreedAt)
    output.encodeBooleanElement(descriptor, 3, value.holder)
    output.encodeSerializableElement(descriptor, 4, InstantSerializer, value.holderAt)
    output.endStructure(descriptor)
  }

  /**
   * The order mirrors the descriptor: a string, then Boolean and Instant serializers for each
   * confirmation.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
      Boolean.serializer(),
      InstantSerializer,
      Boolean.serializer(),
      InstantSerializer,
  )
}
