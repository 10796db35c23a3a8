package model

import app.driver.model.DisplayFormats
import java.time.Instant

/** The date and money texts under the names AppHelpers' payout-limit and notice texts call; DisplayFormats makes them. */
object DateFormats {
    fun formatDate(instant: Instant, withTime: Boolean): String = DisplayFormats.formatDateTime(instant, withTime)

    fun formatAmount(value: Double, sign: Boolean): String = DisplayFormats.formatMoney(value, sign)
}
