/*
 * Carries a consent payload: a string sent as text_sha256, two booleans and the Instant for each,
 * with the Instants written through InstantSerializer. Callers normally use the short constructor.
 * CardConsentCodeRequestSerializer uses the flag-taking one, which requires all five fields.
 */
package app.api

import app.driver.model.InstantSerializer
import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = CardConsentCodeRequestSerializer::class)
internal data class CardConsentCodeRequest(
  @SerialName("text_sha256") val textSha256: String,
  val agreed: Boolean,
  @SerialName("agreed_at") @Serializable(with = InstantSerializer::class) val agreedAt: Instant,
  val holder: Boolean,
  @SerialName("holder_at") @Serializable(with = InstantSerializer::class) val holderAt: Instant,
) {
  /**
   * Only the text and the two timestamps are supplied here, and agreed and holder are always set
   * to true.
   */
  constructor(
    textSha256: String,
    agreedAt: Instant,
    holderAt: Instant,
  ) : this(textSha256, agreed = true, agreedAt = agreedAt, holder = true, holderAt = holderAt)

  /** Used by the serializer; [seenFlags] marks which fields were read, all five are required. */
  @OptIn(InternalSerializationApi::class)
  internal constructor(
    seenFlags: Int,
    textSha256: String?,
    agreed: Boolean,
    agreedAt: Instant?,
    holder: Boolean,
    holderAt: Instant?,
  ) : this(
      kotlin.run {
        // 0x1f covers the five low bits, one per field. For example, seenFlags 0x1b lacks 0x4, so
        // agreed_at is reported missing.
        if (0x1f != (seenFlags and 0x1f)) {
          throwMissingFieldException(seenFlags, 0x1f, CardConsentCodeRequestSerializer.descriptor)
        }
        textSha256 as String
      },
      agreed,
      agreedAt as Instant,
      holder,
      holderAt as Instant,
  )
}
