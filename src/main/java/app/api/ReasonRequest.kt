/*
 * Wraps one required reason string, serialized by ReasonRequestSerializer, which builds it through
 * the flag-taking constructor after decoding.
 */
package app.api

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = ReasonRequestSerializer::class)
internal data class ReasonRequest(val reason: String) {
  /** Used by the serializer; [seenFlags] marks which fields were read. */
  @OptIn(InternalSerializationApi::class)
  internal constructor(seenFlags: Int, reason: String?) : this(
      kotlin.run {
        // Bit 0x1 clear means reason was never read, so construction throws a missing-field error
        // instead of casting null.
        if (0x1 != (seenFlags and 0x1)) {
          throwMissingFieldException(seenFlags, 0x1, ReasonRequestSerializer.descriptor)
        }
        reason as String
      },
  )
}
