/*
 * Builds the Russian-language strings and text styles for the payout screens. Status and method
 * labels map enum values to fixed phrases. reserveSummary turns a PayoutReserve and the current
 * instant into a ReserveWhy. That result holds an explanatory paragraph about money held back for
 * the next rent or deposit charge, two progress fractions clamped to 0..1, and three formatted
 * times. The object keeps no state apart from the constant day length, so every function depends
 * only on its arguments.
 */
package app.payout

import app.driver.model.CardType
import app.driver.model.DisplayFormats
import app.driver.model.Payout
import app.driver.model.PayoutReserve
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.cards.AppFonts
import java.time.Duration
import java.time.Instant

object PayoutTexts {
    /**
     * The holding ramp begins this long before the next charge time.
     */
    val dayDuration: Duration = Duration.ofHours(24)

    fun statusLabel(r: Payout): String = when (r.getStatusEnum()) {
        // Pending checks run in order: manual review first, then rejected or refunding, then the
        // awaiting_approval state string, and "in transit" last. A payout that is both under
        // manual review and refunding shows the review label.
        PayoutStatus.PENDING -> if (r.isManualReview)
            "Банк проверяет"
        else if (r.isRejectedOrRefunding)
            "Деньги возвращаются на баланс"
        else if (r.state == "awaiting_approval")
            "На проверке"
        else
            "В пути"
        PayoutStatus.SUCCESS -> "Зачислено"
        PayoutStatus.FAILED -> "Не прошёл, деньги вернули"
        PayoutStatus.CANCELLED -> "Отменён"
    }

    /**
     * A method that resolves to UNKNOWN gets the bare "Вывод" label.
     */
    fun methodLabel(method: String): String = when (CardType.fromValue(method)) {
        CardType.SBP -> "Вывод по СБП"
        CardType.CARD -> "Вывод на карту"
        CardType.ACCOUNT -> "Вывод на счёт"
        CardType.UNKNOWN -> "Вывод"
    }

    fun reserveSummary(w: PayoutReserve, now: Instant): ReserveWhy? {
        // Returns null, meaning there is no reserve to explain, when there is no charge time or
        // when the charge amount is zero or negative.
        val first = w.chargeAt ?: return null
        val nextChargeRub = w.byCharge
        if (nextChargeRub <= 0.0) return null

        // Without fullAt the ramp ends at the charge time itself, so the ramp spans exactly the 24
        // hours before the charge.
        val rampEnd = w.fullAt ?: first
        val rampStart = first.minus(dayDuration)
        // The combined wording needs both rent and deposit above zero. A deposit alone gets the
        // deposit wording, and every other case gets the rent wording, including when both are
        // zero.
        val hasArrears = w.rent > 0.0 && w.deposit > 0.0
        val primary = when {
            hasArrears -> "Аренда и залог списываются"
            w.deposit > 0.0 -> "Залог списывается"
            else -> "Аренда списывается"
        }
        val nextFmt = DisplayFormats.formatTime(first)
        val why = StringBuilder().apply {
            append("$primary в $nextFmt — ${DisplayFormats.formatRubles(nextChargeRub, false)}. ")
            append("Чтобы на списание хватило, часть баланса остаётся на счёте, и эта часть растёт: ")
            append(
                "от нуля после прошлого списания до всей суммы к ${DisplayFormats.formatTime(rampEnd)}. "
            )
            append(
                "После ${DisplayFormats.formatTime(rampEnd)} вывести можно только то, что сверх суммы списания."
            )
            // The missed-charge and floor sentences are added only when those amounts are
            // positive. The sentence with the current amount to keep is always added.
            if (w.missed > 0.0)
                append(" Прошлое списание ещё не прошло — его ${DisplayFormats.formatRubles(w.missed, false)} тоже остаются на балансе.")
            if (w.floor > 0.0)
                append(" Меньше ${DisplayFormats.formatRubles(w.floor, false)} на балансе не остаётся.")
            append(" Сейчас нужно оставить ${DisplayFormats.formatRubles(w.now, false)}.")
        }.toString()

        // The part of the hold that counts toward this charge excludes the missed amount. For
        // example, now 1500, missed 500 and byCharge 2000 give done 1000 and progress 0.5. If now
        // is below missed, done becomes 0.
        val done = (w.now - w.missed).coerceAtLeast(0.0)
        val progressFraction = (done / nextChargeRub).coerceIn(0.0, 1.0)
        // The clamp to at least 1 ms avoids division by zero when fullAt is 24h before the charge
        // or earlier. With no fullAt the span is 24h, so a now 6h after rampStart gives 0.25.
        val rampDurationMs = Duration.between(rampStart, rampEnd).toMillis().coerceAtLeast(1L)
        val rampProgress =
            (Duration.between(rampStart, now).toMillis().toDouble() / rampDurationMs)
                .coerceIn(0.0, 1.0)
        return ReserveWhy(
            why = why,
            progressFraction = progressFraction.toFloat(),
            rampProgress = rampProgress.toFloat(),
            rampStart = DisplayFormats.formatTime(rampStart),
            rampEnd = DisplayFormats.formatTime(rampEnd),
            nextCharge = DisplayFormats.formatTime(first)
        )
    }

    /** Text of the payout screens at [size] sp. */
    fun style(size: Int, weight: FontWeight): TextStyle = AppFonts.createSecondaryTextStyle(size, weight)

    /** The same with digits of one width, for times and sums. */
    fun numericStyle(size: Int, weight: FontWeight): TextStyle = style(size, weight).copy(fontFeatureSettings = "tnum")

    /**
     * A null amount gives the plain "Вывести" label. Otherwise the formatted sum follows it after
     * a space.
     */
    fun withdrawAllLabel(amount: Double?): String {
        if (amount == null) return "Вывести"
        val suffix = DisplayFormats.formatRubles(amount, false)
        return kotlin.jvm.internal.Intrinsics.stringPlus("Вывести ", suffix) ?: "Вывести"
    }
}
