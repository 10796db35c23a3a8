/*
 * Carries a versioned text document with a hash of its text, three optional timestamps and a text
 * format, decoded through PepDocumentSerializer.
 */
package app.driver.model

import java.time.Instant

/**
 * Every field is optional. The mask constructor uses bits 0x1 through 0x100 in declaration order,
 * and a clear bit gives the declared default, so an absent textFormat becomes "plain" rather than
 * empty. For example, seen = 0x0C keeps only title and text.
 */
@kotlinx.serialization.Serializable(with = PepDocumentSerializer::class)
data class PepDocument(
    val id: Long = 0L,
    val version: Int = 0,
    val title: String = "",
    val text: String = "",
    val textSha256: String = "",
    val openedAt: Instant? = null,
    val reachedEndAt: Instant? = null,
    val confirmedAt: Instant? = null,
    val textFormat: String = "plain",
) {
    /** Builds an instance from decoded values; each bit of [seen] marks a field present in the input. */
    constructor(
        seen: Int,
        id: Long,
        version: Int,
        title: String?,
        text: String?,
        textSha256: String?,
        openedAt: Instant?,
        reachedEndAt: Instant?,
        confirmedAt: Instant?,
        textFormat: String?,
    ) : this(
        if (seen and 0x1 == 0) 0L else id,
        if (seen and 0x2 == 0) 0 else version,
        if (seen and 0x4 == 0) "" else title!!,
        if (seen and 0x8 == 0) "" else text!!,
        if (seen and 0x10 == 0) "" else textSha256!!,
        if (seen and 0x20 == 0) null else openedAt,
        if (seen and 0x40 == 0) null else reachedEndAt,
        if (seen and 0x80 == 0) null else confirmedAt,
        if (seen and 0x100 == 0) "plain" else textFormat!!,
    )
}
