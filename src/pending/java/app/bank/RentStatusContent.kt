package app.bank

import H0.c_2
import app.driver.model.DisplayFormats
import app.driver.model.TransactionDetail
import app.driver.model.TransactionStatus
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import kit.KitCardKt
import kotlin.math.abs
import v0.M2_2
import y1.z_2
import z0.o_2

/**
 * Карточка статуса операции: сумма, тип, дата и статус.
 * kind 0 — содержимое карточки, иначе — элемент списка с этой карточкой.
 */
class RentStatusContent(
    val rent: TransactionDetail,
    val topUp: Boolean,
    val kind: Int,
) : Function3<Any, o_2, Int, kotlin.Unit> {

    override fun invoke(
        scope: Any,
        composer: o_2,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                // When changed masked with 0x11 equals 16 and composer.y() returns true, only
                // composer.L() runs and nothing is drawn.
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    // Top-ups always show a positive amount and rentals a negative one, whatever
                    // the sign of finalAmount: 1500 or -1500 shows as +1500 for a top-up and -1500
                    // for a rental.
                    val amount =
                        if (topUp) DisplayFormats.formatRubles(abs(rent.finalAmount), true)
                        else DisplayFormats.formatRubles(-abs(rent.finalAmount), false)
                    val t = rent.transaction
                    // Only top-ups that did not fail are white. Failed top-ups and all rentals are
                    // gray.
                    M2_2.b(
                        amount, null,
                        if (topUp && t.status != TransactionStatus.FAILED) CardColors.White else CardColors.Gray,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        AppFonts.createTextStyle(36, z_2.h),
                        composer, 0, 0, 65530,
                    )
                    // This when must cover every TransactionStatus value, so a new status needs a
                    // label here.
                    val statusText =
                        when (t.status) {
                            TransactionStatus.SUCCESSFUL -> "проведено"
                            TransactionStatus.IN_PROGRESS -> "в обработке"
                            TransactionStatus.FAILED -> "не прошло"
                        }
                    M2_2.b(
                        "${if (topUp) "Пополнение" else "Аренда"} · ${DisplayFormats.formatDateTime(t.createdAt, true)} МСК · $statusText",
                        null, CardColors.Cyan,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        AppFonts.createSecondaryTextStyle(12, z_2.f),
                        composer, 0, 0, 65530,
                    )
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    // Any kind other than 0 wraps a kind 0 instance in a card.
                    KitCardKt.KitCard(
                        null, 0.0f, 0.0f, 0.0f, false,
                        c_2.b(1090100036, RentStatusContent(rent, topUp, 0), composer),
                        composer, 196608, 31,
                    )
                }
            }
        }
    }
}
