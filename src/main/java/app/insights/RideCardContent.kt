/*
 * Draws one of three card bodies into a column supplied by the caller. Kind 0 is a 7×24 grid
 * shaded by average order price for each day and hour. Kind 1 is a dashboard with two gauges, an
 * occupancy bar and four tiles. Any other kind is a list of bars, one per pickup bucket. `data`
 * and `extra` are untyped, and `invoke` casts them by kind, so the constructor used must match the
 * kind. For the gauges and bars, `extra` is a shared `MutableState<Boolean>`: switching it to true
 * springs the fills from zero to their values, and switching it back springs them to zero.
 */
package app.insights

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.driver.model.DisplayFormats
import app.driver.model.DriverEfficiency
import app.driver.model.DriverHourMap
import app.driver.model.HourCell
import app.driver.model.PickupBucket
import app.driver.model.WeekDays
import app.screens2.OnboardingScreens
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Body of a card on the insights screen; [kind] selects which card is drawn:
 * 0 — hourly heat map, 1 — dashboard, any other value — pickup distance vs. earnings.
 */
class RideCardContent private constructor(
    val kind: Int,
    val data: Any?,
    val scale: Double,
    val extra: Any?,
) {
// Kotlin takes no extension function type as a supertype: callers invoke it inside the card (`card(this)`).

    constructor(data: Any?, scale: Double, shown: MutableState<Boolean>, kind: Int) : this(kind, data, scale, shown)

    /**
     * Always builds the heat-map kind. `values` must map keys of the form "day-hour" to
     * `HourCell`, and `scale` is the average order price at which a cell reaches full brightness.
     */
    constructor(state: DriverHourMap, values: LinkedHashMap<*, *>, scale: Double) : this(0, state, scale, values)

    /**
     * Takes the enclosing `ColumnScope` explicitly, so every element emitted below is stacked in
     * the caller's column in the order written.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Each branch casts `data` and `extra` to the types its kind needs. A heat-map object
        // rendered under another kind, or the reverse, fails with a `ClassCastException` at the
        // first cast.
        when (kind) {
            0 -> {
                val state = data as DriverHourMap
                OnboardingScreens.SectionHeader("Когда выезжать")
                // A null or empty tariff code gives null, which hides the subtitle below. Known
                // codes become display labels, and any other non-empty code is shown as it is.
                val tariffName = when (val tariff = state.tariff) {
                    null, "" -> null
                    "express" -> "Доставка"
                    "econom" -> "Эконом"
                    "business" -> "Бизнес"
                    "personal_driver" -> "Личный водитель"
                    "comfort_plus" -> "Комфорт+"
                    "intercity" -> "Межгород"
                    "premium_suv" -> "Premium SUV"
                    "child_tariff" -> "Детский"
                    "comfort" -> "Комфорт"
                    "courier" -> "Курьер"
                    else -> tariff
                }
                if (tariffName != null) {
                    Text(
                        "по заказам тарифа «$tariffName»",
                        color = CardColors.textMuted,
                        style = AppFonts.createSecondaryTextStyle(11, FontWeight.Normal),
                    )
                }
                // The grid has seven rows of 24 cells, with 3.dp gaps both between rows and
                // between cells.
                Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    for (day in 1..7) {
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(3.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // `WeekDays.shortNames` is indexed directly by the day number, 1 to 7,
                            // so index 0 is never read here.
                            val abbrDayName = if (1 <= day && day < 8) WeekDays.shortNames[day] else ""
                            Text(
                                abbrDayName,
                                Modifier.width(20.dp),
                                color = CardColors.textMuted,
                                style = AppFonts.createSecondaryTextStyle(10, FontWeight.Normal),
                            )
                            // Each of the 24 cells has weight 1f, so together they share equally
                            // whatever row width is left after the 20.dp day label.
                            for (hour in 0..23) {
                                val cellModifier = Modifier.weight(1f).height(13.dp).clip(RoundedCornerShape(2.5.dp))
                                val str = "$day-$hour"
                                // Builds the lookup key from both loop values, for example day 3
                                // at hour 14 gives "3-14". A hour with no entry yields null and
                                // falls back to the plain track colour.
                                val hourCell = (extra as LinkedHashMap<*, *>)[str] as HourCell?
                                // The brighter the cell, the higher the average order price relative to the scale
                                val cellColor = if (hourCell != null && !(scale <= 0.0)) {
                                    // An hour with no orders has an average of 0. That places it
                                    // in the lowest band, the same as an hour with no entry.
                                    val avg = if (hourCell.orders > 0) hourCell.revenue / hourCell.orders else 0.0
                                    // The ratio is capped at 1.0 and then sorted into four bands.
                                    // For example, revenue 1200 over 3 orders is an average of
                                    // 400; with a scale of 1000 that gives 0.4, which is 22%
                                    // accent. Revenue 3000 over 4 orders is 750, which gives 0.75
                                    // and full accent.
                                    val dLevel = min(avg / scale, 1.0)
                                    // The band limits overlap at 0.28, 0.5 and 0.72. The earlier
                                    // branch wins, so a value of exactly 0.5 gets the 0.22 alpha.
                                    if (0.0 <= dLevel && dLevel <= 0.28) {
                                        CardColors.track
                                    } else if (0.28 <= dLevel && dLevel <= 0.5) {
                                        CardColors.Accent.copy(alpha = 0.22f)
                                    } else if (0.5 <= dLevel && dLevel <= 0.72) {
                                        CardColors.Accent.copy(alpha = 0.5f)
                                    } else {
                                        CardColors.Accent
                                    }
                                } else {
                                    CardColors.track
                                }
                                // The cell is clipped to rounded corners before the background is
                                // drawn, so the colour takes the rounded shape.
                                Box(cellModifier.background(cellColor, RectangleShape))
                            }
                        }
                    }
                }
                // The 23.dp start padding equals the 20.dp day label plus one 3.dp gap. This lines
                // the "00:00" label up with the first cell column.
                Row(Modifier.fillMaxWidth().padding(start = 23.dp)) {
                    Text("00:00", color = CardColors.textMuted, style = AppFonts.createSecondaryTextStyle(9, FontWeight.Normal))
                    Box(Modifier.weight(1f))
                    Text("12:00", color = CardColors.textMuted, style = AppFonts.createSecondaryTextStyle(9, FontWeight.Normal))
                    Box(Modifier.weight(1f))
                    Text("23:00", color = CardColors.textMuted, style = AppFonts.createSecondaryTextStyle(9, FontWeight.Normal))
                }
                Text(
                    "Чем ярче клетка, тем дороже заказы в этот час.",
                    color = CardColors.textMuted,
                    style = AppFonts.createSecondaryTextStyle(12, FontWeight.Normal),
                )
            }
            1 -> {
                val stats = data as DriverEfficiency
                @Suppress("UNCHECKED_CAST")
                val shown = extra as MutableState<Boolean>
                OnboardingScreens.SectionHeader("Приборная панель")
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The online-hours gauge gets 12.0 with the label "12 ч" and 8.0 with the
                    // full-shift caption. The `shown` value is passed in so the gauge can react
                    // when the flag flips.
                    EarningsSpeedometer(
                        stats.onlineHoursPerDay, 12.0, "12 ч", 8.0,
                        "засечка — полная смена, 8 ч",
                        formatOneDecimal(stats.onlineHoursPerDay), "часов в день",
                        "На линии", shown.value,
                        Modifier.weight(1f),
                    )
                    // The earnings gauge reads its value from `scale`, not from `stats`, and
                    // compares it with 1500.0. It passes null where the first gauge passes its 8.0
                    // mark.
                    EarningsSpeedometer(
                        scale, 1500.0, "1,5 тыс", null,
                        "после комиссий и аренды",
                        DisplayFormats.formatAmount(scale, 0),
                        "₽ чистыми в час",
                        "Заработок", shown.value,
                        Modifier.weight(1f),
                    )
                }
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    val occupancy = stats.utilization
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            "Занятость",
                            Modifier.weight(1f),
                            color = CardColors.textMuted,
                            style = AppFonts.createSecondaryTextStyle(11, FontWeight.Normal),
                        )
                        Text(
                            "${occupancy.roundToInt()}%",
                            color = CardColors.textPrimary,
                            style = AppFonts.createTextStyle(12, FontWeight.SemiBold),
                        )
                    }
                    // Occupancy is a percentage, so dividing by 100 turns it into a bar fraction,
                    // capped at 1. For example, 63 gives 0.63 and 130 gives 1.0. While `shown` is
                    // false the target is 0, so the bar empties again.
                    val fillFraction by animateFloatAsState(
                        if (shown.value) min(1.0, occupancy / 100).toFloat() else 0f,
                        spring(0.8f, 60f),
                        label = "fuel",
                    )
                    // The full-width track and the partial accent fill are stacked in one 8.dp
                    // box, so the fill is drawn on top of the track.
                    Box(Modifier.fillMaxWidth().height(8.dp)) {
                        Box(Modifier.fillMaxWidth().height(8.dp).clip(CircleShape).background(CardColors.track, RectangleShape))
                        Box(Modifier.fillMaxWidth(fillFraction).height(8.dp).clip(CircleShape).background(CardColors.Accent, RectangleShape))
                    }
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The four tiles have equal weight. Speed keeps one decimal, while pickup time
                    // and both shares are rounded to whole numbers.
                    InfoTile("Скорость", formatOneDecimal(stats.averageSpeedKmh) + " км/ч", Modifier.weight(1f))
                    InfoTile("Подача", "${stats.averagePickupMinutes.roundToInt()} мин", Modifier.weight(1f))
                    InfoTile("Ночь", "${stats.nightShare.roundToInt()}%", Modifier.weight(1f))
                    InfoTile("Аэропорт", "${stats.airportShare.roundToInt()}%", Modifier.weight(1f))
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val shown = extra as MutableState<Boolean>
                // Each bucket's fraction is its revenue per busy hour divided by `scale`. The
                // spring stiffness is 80 for the first bar and drops by 10 for each bar after it,
                // so index 3 gets 50 and moves more slowly.
                OnboardingScreens.SectionHeader("Подача и деньги")
                Text(
                    "₽ за час под заказом: чем дальше ехать за пассажиром, тем медленнее идут деньги.",
                    color = CardColors.textMuted,
                    style = AppFonts.createSecondaryTextStyle(11, FontWeight.Normal),
                )
                (data as List<*>).forEachIndexed { index, item ->
                    val bucket = item as PickupBucket
                    // Bars further down the list start a little later
                    val barFraction by animateFloatAsState(
                        if (shown.value) (bucket.revenuePerBusyHour / scale).toFloat() else 0f,
                        spring(0.8f, 80f - index * 10f),
                        label = "pickup",
                    )
                    // For example, 900 ₽ against a `scale` of 1200 fills the bar to 0.75 of the
                    // flexible middle space.
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The bucket label has a fixed width of 72.dp, so the bars in all rows
                        // start at the same x position.
                        Text(
                            bucket.label,
                            Modifier.width(72.dp),
                            color = CardColors.textSecondary,
                            style = AppFonts.createSecondaryTextStyle(12, FontWeight.Normal),
                        )
                        Box(Modifier.weight(1f).height(9.dp)) {
                            Box(Modifier.fillMaxWidth().height(9.dp).clip(CircleShape).background(CardColors.track, RectangleShape))
                            Box(Modifier.fillMaxWidth(barFraction).height(9.dp).clip(CircleShape).background(CardColors.Accent, RectangleShape))
                        }
                        // The amount is shown with zero decimals and right-aligned in a fixed
                        // 44.dp column, so the bars in all rows end at the same x position.
                        Text(
                            DisplayFormats.formatAmount(bucket.revenuePerBusyHour, 0),
                            Modifier.width(44.dp),
                            color = CardColors.textPrimary,
                            textAlign = TextAlign.End,
                            style = AppFonts.createTextStyle(12, FontWeight.SemiBold),
                        )
                    }
                }
            }
        }
    }
}
