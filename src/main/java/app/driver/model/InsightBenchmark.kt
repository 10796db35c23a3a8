/*
 * Compares a driver figure with a park median, adding a percentile, a drivers count, an optional
 * rank and a scope label. Every field has a default, and InsightBenchmarkSerializer rebuilds
 * values through the mask constructor, so fields missing from input come back as 0, 0.0 or null.
 */
package app.driver.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = InsightBenchmarkSerializer::class)
public data class InsightBenchmark(
    public val driver: Double = 0.0,
    @SerialName(value = "park_median")
    public val parkMedian: Double = 0.0,
    public val percentile: Int = 0,
    public val drivers: Int = 0,
    public val rank: Int? = null,
    public val scope: String? = null,
) {
    /** Builds the value from decoded fields; each bit of [seen] marks a field that was present. */
    public constructor(
        seen: Int,
        driver: Double,
        parkMedian: Double,
        percentile: Int,
        drivers: Int,
        rank: Int?,
        scope: String?,
    ) : this(
        if ((seen and 1) == 0) 0.0 else driver,
        if ((seen and 2) == 0) 0.0 else parkMedian,
        if ((seen and 4) == 0) 0 else percentile,
        if ((seen and 8) == 0) 0 else drivers,
        if ((seen and 16) == 0) null else rank,
        if ((seen and 32) == 0) null else scope,
    )
}
