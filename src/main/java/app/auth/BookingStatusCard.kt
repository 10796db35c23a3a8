/*
 * Renders the body of a booking card, choosing one of three layouts from the variant number and
 * filling each with a section title and styled text lines built from the booking's fields. The
 * hold text comes from AppHelpers.formatHoldStatus with the current instant, read during
 * composition, so it reflects the time of the latest recomposition. The booking-stage layout shows
 * nothing unless the status is SIGNING or BOOKED.
 */
package app.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.driver.model.AppHelpers
import app.driver.model.Onboarding
import app.driver.model.OnboardingStatus
import app.ui.cards.AlertType
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import java.time.Instant
import androidx.compose.ui.text.font.FontWeight
import app.intervals.SectionLabel as SectionTitle

/**
 * Card content: [variant] 0 shows the active hold, 1 the booking stage, anything else the return under contract.
 */
@Composable
internal fun BookingStatusCard(booking: Onboarding, variant: Int) {
    when (variant) {
        0 -> {
            SectionTitle("Бронь активна", tone = AlertType.WARNING)
            val hold = AppHelpers.formatHoldStatus(booking, Instant.now())
            // The car label is brand, model and plate joined by spaces, then trimmed and dropped
            // if blank; for example, a blank plate with "Kia" and "Rio" gives "Kia Rio".
            val car = booking.car?.let { car ->
                "${car.brand} ${car.model} ${car.plate}".trim().takeIf { it.isNotBlank() }
            }
            // Null parts are skipped before joining, so "Kia Rio" with no hold text stays "Kia
            // Rio", and with both parts null the empty result falls back to the generic line.
            val vehicle = listOfNotNull(car, hold).joinToString(" · ").ifBlank { "Машина за вами" }
            Text(vehicle, color = CardColors.TextPrimary, style = AppFonts.createSecondaryTextStyle(14, FontWeight.Bold))
            Text("Если не успеваете к сроку — машина вернётся в каталог, бронь можно сделать заново.", color = CardColors.Amber, style = AppFonts.createSecondaryTextStyle(12, FontWeight.Medium))
        }

        1 -> {
            val stage = booking.status
            // For any other status this branch emits nothing at all.
            if (stage == OnboardingStatus.SIGNING || stage == OnboardingStatus.BOOKED) {
                val reissue = booking.reissue
                val actReady = booking.actReady
                SectionTitle(
                    when {
                        // Both flags are checked together first, so a reissue with a ready act
                        // gets the signing title rather than the return title.
                        reissue && actReady -> "Осмотр завершён — нужна подпись акта"
                        reissue -> "Возврат машины по договору"
                        actReady -> "Осмотр внесён — нужна подпись"
                        else -> "Машина забронирована"
                    },
                    tone = if (actReady) AlertType.POSITIVE else AlertType.INFO
                )
                // The overdue flag is only consulted when this is not a reissue; otherwise the
                // hold text gets a fixed sentence appended, or a fallback if formatHoldStatus
                // returns null.
                val hint = when {
                    reissue && actReady -> "Нужно посмотреть фотографии осмотра и подписать акт приёма-передачи кодом из SMS."
                    reissue -> "Машину возвращают вам по договору после ТО или ремонта. Сотрудник парка проводит осмотр — затем вы подпишете акт."
                    booking.bookingOverdue -> "Срок брони вышел. Сотрудник парка завершает выдачу"
                    else -> AppHelpers.formatHoldStatus(booking, Instant.now())
                        ?.let { "$it. В брони — документы, карта и подпись при получении." }
                        ?: "Бронь откроется по нажатию."
                }
                Text(hint, color = CardColors.Amber, style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium))
            }
        }

        else -> {
            Text("Возврат машины по договору", color = CardColors.TextPrimary, style = AppFonts.createSecondaryTextStyle(15, FontWeight.Bold))
            // The number is prefixed with " №" so the sentence reads either way; a contract number
            // of 42 gives " №42", and a missing one adds nothing.
            val number = booking.contractNumber?.let { " №" + it.toInt() } ?: ""
            Text(
                "Машину возвращают вам по договору" + number + " после ТО или ремонта. Нужно посмотреть фотографии осмотра и подписать акт приёма-передачи кодом из SMS — новый договор и новая бронь не нужны.",
                color = CardColors.Amber, style = AppFonts.createSecondaryTextStyle(13, FontWeight.Medium)
            )
        }
    }
}
