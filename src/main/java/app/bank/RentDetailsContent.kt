/*
 * Renders the amount-breakdown and balance sections of a transaction detail as composable content
 * chosen by kind. Kind 1 and any unlisted kind each build a KitCard whose content is a fresh
 * RentDetailsContent over the same rent with kind 0 or 2, so one class supplies both the card and
 * what it holds. Kind 0 lists the contract rent, each discount above zero and the final amount.
 * Kind 2 lists whichever of the balances before and after is non-null. Every branch first checks
 * the changed flags against composer.skipping and draws nothing when both allow skipping.
 */
package app.bank

import app.ui.screens2.rememberComposableLambda
import app.driver.model.DisplayFormats
import app.driver.model.TransactionDetail
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import app.ui.screens2.KitCard
import rows.BalanceRows
import app.ui.screens2.showBalanceRow
import app.ui.screens2.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Composer

/**
 * Карточки разбора суммы и баланса операции.
 * kind 0 и 2 — содержимое карточек, 1 и прочие — элементы списка с ними.
 */
class RentDetailsContent(
    val rent: TransactionDetail,
    val kind: Int,
) : Function3<Any, Composer, Int, kotlin.Unit> {

    /**
     * Takes a composer and change flags and draws only through calls on composer. The scope
     * argument is never read.
     */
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
                    // section "РАЗБОР СУММЫ"
                    Text(
                        "РАЗБОР СУММЫ", null, CardColors.Cyan,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        AppFonts.createSecondaryTextStyle(11, FontWeight.Bold),
                        composer, 6, 0, 65530,
                    )
                    // The contract amount row is unconditional, so it shows even when baseAmount
                    // is zero.
                    BalanceRows.showBalanceRow("Аренда по договору", DisplayFormats.formatRubles(rent.baseAmount, false), Color.Unspecified, false, composer, 6, 12)
                    // Each optional row sits in its own composer.startReplaceGroup(key) and composer.endReplaceGroup() pair
                    // with a distinct key. A new conditional row should follow the same pattern.
                    composer.startReplaceGroup(-1571151459)
                    // Only a strictly positive value draws this row, so a bonusDiscount of 0 or
                    // less draws nothing. A value of 150 shows a minus sign before
                    // formatRubles(150, false). The promo and loyalty rows below use the same
                    // test.
                    if (rent.bonusDiscount > 0)
                        BalanceRows.showBalanceRow("Бонус парка", "−${DisplayFormats.formatRubles(rent.bonusDiscount, false)}", CardColors.White, false, composer, 6, 8)
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1571144550)
                    if (rent.promoDiscount > 0)
                        BalanceRows.showBalanceRow("Промокод", "−${DisplayFormats.formatRubles(rent.promoDiscount, false)}", CardColors.White, false, composer, 6, 8)
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1571137715)
                    if (rent.loyaltyDiscount > 0)
                        BalanceRows.showBalanceRow("Скидка за часы на линии", "−${DisplayFormats.formatRubles(rent.loyaltyDiscount, false)}", CardColors.White, false, composer, 6, 8)
                    composer.endReplaceGroup()
                    // The total shows finalAmount as given and is not recomputed from the rows
                    // above, so it need not equal the base amount minus the discounts shown.
                    BalanceRows.showBalanceRow("Итого списано", DisplayFormats.formatRubles(rent.finalAmount, false), CardColors.Gray, true, composer, 3078, 0)
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Wraps the kind 0 breakdown in a KitCard. The content lambda is remembered
                    // under a fixed key and holds a new RentDetailsContent(rent, 0).
                    KitCard(
                        null, 0.0f, 0.0f, 0.0f, false,
                        rememberComposableLambda(1334218527, true, RentDetailsContent(rent, 0), composer),
                        composer, 196608, 31,
                    )
                }
            }
            2 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // section "БАЛАНС"
                    Text(
                        "БАЛАНС", null, CardColors.Cyan,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        AppFonts.createSecondaryTextStyle(11, FontWeight.Bold),
                        composer, 6, 0, 65530,
                    )
                    composer.startReplaceGroup(-1571115498)
                    // A null balanceBefore leaves its group empty. When both balances are null,
                    // only the title is drawn.
                    rent.balanceBefore?.let {
                        BalanceRows.showBalanceRow("До операции", DisplayFormats.formatRubles(it, false), Color.Unspecified, false, composer, 6, 12)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1571108663)
                    rent.balanceAfter?.let {
                        BalanceRows.showBalanceRow("После операции", DisplayFormats.formatRubles(it, false), Color.Unspecified, false, composer, 6, 12)
                    }
                    composer.endReplaceGroup()
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Any kind other than 0, 1 and 2 lands here and wraps the balance section
                    // (kind 2) in a KitCard, the same way kind 1 wraps the breakdown.
                    KitCard(
                        null, 0.0f, 0.0f, 0.0f, false,
                        rememberComposableLambda(-1497773034, true, RentDetailsContent(rent, 2), composer),
                        composer, 196608, 31,
                    )
                }
            }
        }
    }
}
