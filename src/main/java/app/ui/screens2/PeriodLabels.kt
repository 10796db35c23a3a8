package app.ui.screens2

import app.driver.model.DisplayFormats
import app.driver.model.Period

/** The period in running text: "за смену", "за неделю", "за месяц". */
val Period.label: String
    get() = when (this) {
        Period.SHIFT -> "за смену"
        Period.WEEK -> "за неделю"
        Period.MONTH -> "за месяц"
    }

/** An amount without kopecks when [decimals] is false, with two digits after the comma when true. */
fun DisplayFormats.formatAmount(value: Double, decimals: Boolean): String = formatAmount(value, if (decimals) 2 else 0)

/** Hours on the line, "12,5 ч". */
fun DisplayFormats.formatHours(hours: Double): String = formatAmount(hours, if (hours % 1.0 == 0.0) 0 else 1) + " ч"
