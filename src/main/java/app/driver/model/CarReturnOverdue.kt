package app.driver.model

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Decoded through CarReturnOverdueSerializer. A mask of 0 yields a value equal to
 * CarReturnOverdue().
 */
@Serializable(with = CarReturnOverdueSerializer::class)
public data class CarReturnOverdue(
    public val since: Instant? = null,
    public val days: Int = 0,
    public val charged: Double = 0.0,
) {
    /** Builds the value from decoded fields; each bit of [seen] marks a field that was present. */
    public constructor(seen: Int, since: Instant?, days: Int, charged: Double) : this(
        if ((seen and 1) == 0) null else since,
        if ((seen and 2) == 0) 0 else days,
        if ((seen and 4) == 0) 0.0 else charged,
    )
}
