/*
 * Carries a list of hour cells together with a best hour, window and weekday, a days-covered count
 * and a tariff, all optional with defaults. DriverHourMapSerializer reads and writes it under the
 * snake_case names given by SerialName. It builds values through the mask constructor and takes
 * its list serializer from the companion.
 */
package app.driver.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * If bit 1 of seen is set, cells must not be null, or the !! throws NullPointerException.
 */
@Serializable(with = DriverHourMapSerializer::class)
public data class DriverHourMap(
    public val cells: List<HourCell> = emptyList(),
    @SerialName(value = "best_hour")
    public val bestHour: BestHour? = null,
    @SerialName(value = "days_covered")
    public val daysCovered: Int = 0,
    @SerialName(value = "best_window")
    public val bestWindow: TimeWindow? = null,
    @SerialName(value = "best_weekday")
    public val bestWeekday: Int? = null,
    public val tariff: String? = null,
) {
    /** Builds the value from decoded fields; each bit of [seen] marks a field that was present. */
    public constructor(
        seen: Int,
        cells: List<HourCell>?,
        bestHour: BestHour?,
        daysCovered: Int,
        bestWindow: TimeWindow?,
        bestWeekday: Int?,
        tariff: String?,
    ) : this(
        if ((seen and 1) == 0) emptyList() else cells!!,
        if ((seen and 2) == 0) null else bestHour,
        if ((seen and 4) == 0) 0 else daysCovered,
        if ((seen and 8) == 0) null else bestWindow,
        if ((seen and 16) == 0) null else bestWeekday,
        if ((seen and 32) == 0) null else tariff,
    )

    public companion object {
        /** Serializers of the fields that need one built at runtime; only [cells] does. */
        @JvmField
        internal val cachedChildSerializers: Array<KSerializer<*>?> =
            arrayOf(ListSerializer(HourCellSerializer), null, null, null, null, null)
    }
}
