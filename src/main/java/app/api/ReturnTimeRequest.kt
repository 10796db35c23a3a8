/*
 * Carries a required return Instant and two optional strings that default to null.
 * ReturnTimeRequestSerializer decodes it into the flag-taking constructor, which requires bit 0x1
 * and sets any optional field whose bit is clear to null.
 */
package app.api

import app.driver.model.InstantSerializer
import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = ReturnTimeRequestSerializer::class)
internal data class ReturnTimeRequest(
  @Serializable(InstantSerializer::class) val returnTime: Instant,
  val reason: String? = null,
  val reasonComment: String? = null,
) {
  /** Used by the serializer; [seenFlags] marks which fields were read, unread optional ones stay null. */
  @OptIn(InternalSerializationApi::class)
  internal constructor(
    seenFlags: Int,
    returnTime: Instant?,
    reason: String?,
    reasonComment: String?,
  ) : this(
      kotlin.run {
        // Only return_time is checked. For example, seenFlags 0x3 keeps reason and forces
        // reasonComment to null.
        if (0x1 != (seenFlags and 0x1)) {
          throwMissingFieldException(seenFlags, 0x1, ReturnTimeRequestSerializer.descriptor)
        }
        returnTime as Instant
      },
      if ((seenFlags and 0x2) == 0) null else reason,
      if ((seenFlags and 0x4) == 0) null else reasonComment,
  )
}
