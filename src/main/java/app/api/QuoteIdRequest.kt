/*
 * Wraps one required quote identifier, serialized by the QuoteIdRequestSerializer named in the
 * annotation through the flag-taking constructor.
 */
package app.api

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = QuoteIdRequestSerializer::class)
internal data class QuoteIdRequest(val quoteId: String) {
  /** Used by the serializer; [seenFlags] marks which fields were read. */
  @OptIn(InternalSerializationApi::class)
  internal constructor(seenFlags: Int, quoteId: String?) : this(
      kotlin.run {
        // Bit 0x1 clear means quoteId was never read, so construction throws a missing-field error
        // instead of casting null.
        if (0x1 != (seenFlags and 0x1)) {
          throwMissingFieldException(seenFlags, 0x1, QuoteIdRequestSerializer.descriptor)
        }
        quoteId as String
      },
  )
}
