/*
 * Renders the headline card of a transaction: its signed amount, then a line with the operation
 * type, creation time and status. A non-zero kind builds a KitCard whose content is a new
 * RentStatusContent over the same rent and topUp with kind 0, and that inner instance draws the
 * text. The topUp flag passed in, not the transaction data, decides the sign and the type label.
 */
package app.bank

import app.ui.screens2.rememberComposableLambda
import app.driver.model.DisplayFormats
import app.driver.model.TransactionDetail
import app.driver.model.TransactionStatus
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.screens2.KitCard
import kotlin.math.abs
import app.ui.screens2.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composer

/**
 * Карточка статуса операции: сумма, тип, дата и статус.
 * kind 0 — содержимое карточки, иначе — элемент списка с этой карточкой.
 */
class RentStatusContent(
    val rent: TransactionDetail,
    val topUp: Boolean,
    val kind: Int,
) : Function3<Any, Composer, Int, kotlin.Unit> {

    override fun invoke(
        scope: Any,
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                // When changed masked with 0x11 equals 16 and composer.skipping returns true, only
                // composer.skipToGroupEnd() runs and nothing is drawn.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The sign comes from topUp, not from finalAmount. For a finalAmount of -500,
                    // a top-up passes 500 with true and a rent passes -500 with false. A rent
                    // whose finalAmount is 500 still passes -500.
                    val amount =
                        if (topUp) DisplayFormats.formatRubles(abs(rent.finalAmount), true)
                        else DisplayFormats.formatRubles(-abs(rent.finalAmount), false)
                    val t = rent.transaction
                    // The amount is white only for a top-up that did not fail. Rents and failed
                    // top-ups are gray.
                    Text(
                        amount, null,
                        if (topUp && t.status != TransactionStatus.FAILED) CardColors.White else CardColors.Gray,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        AppFonts.createTextStyle(36, FontWeight.Bold),
                        composer, 0, 0, 65530,
                    )
                    // With no else branch, this when must cover every TransactionStatus, so a new
                    // status needs a label here before the code compiles.
                    val statusText =
                        when (t.status) {
                            TransactionStatus.SUCCESS -> "проведено"
                            TransactionStatus.PENDING -> "в обработке"
                            TransactionStatus.FAILED -> "не прошло"
                        }
                    // МСК is a fixed literal placed after formatDateTime(t.createdAt, true), and
                    // nothing here converts the time.
                    Text(
                        "${if (topUp) "Пополнение" else "Аренда"} · ${DisplayFormats.formatDateTime(t.createdAt, true)} МСК · $statusText",
                        null, CardColors.Cyan,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        AppFonts.createSecondaryTextStyle(12, FontWeight.Medium),
                        composer, 0, 0, 65530,
                    )
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    KitCard(
                        null, 0.0f, 0.0f, 0.0f, false,
                        rememberComposableLambda(1090100036, true, RentStatusContent(rent, topUp, 0), composer),
                        composer, 196608, 31,
                    )
                }
            }
        }
    }
}
