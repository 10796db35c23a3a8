package app.bank

import H0.c_2
import app.driver.model.DisplayFormats
import app.driver.model.TransactionDetail
import app.ui.cards.AppFonts
import app.ui.cards.CardColors
import kit.KitCardKt
import rows.BalanceRows
import v0.M2_2
import y1.z_2
import z0.o_2

/**
 * Карточки разбора суммы и баланса операции.
 * kind 0 и 2 — содержимое карточек, 1 и прочие — элементы списка с ними.
 */
class RentDetailsContent(
    val rent: TransactionDetail,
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
                    // section "РАЗБОР СУММЫ"
                    M2_2.b(
                        "РАЗБОР СУММЫ", null, CardColors.Cyan,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        AppFonts.createSecondaryTextStyle(11, z_2.h),
                        composer, 6, 0, 65530,
                    )
                    BalanceRows.showBalanceRow("Аренда по договору", DisplayFormats.formatRubles(rent.baseAmount, false), 0L, false, composer, 6, 12)
                    // Each optional row sits in its own composer.R(key) and composer.q(false) pair
                    // with a distinct key. A new conditional row should follow the same pattern.
                    composer.R(-1571151459)
                    // A discount row appears only when the value is above zero, and its amount
                    // gets a leading minus. Zero or negative discounts are left out.
                    if (rent.bonusDiscount > 0)
                        BalanceRows.showBalanceRow("Бонус парка", "−${DisplayFormats.formatRubles(rent.bonusDiscount, false)}", CardColors.White, false, composer, 6, 8)
                    composer.q(false)
                    composer.R(-1571144550)
                    if (rent.promoDiscount > 0)
                        BalanceRows.showBalanceRow("Промокод", "−${DisplayFormats.formatRubles(rent.promoDiscount, false)}", CardColors.White, false, composer, 6, 8)
                    composer.q(false)
                    composer.R(-1571137715)
                    if (rent.loyaltyDiscount > 0)
                        BalanceRows.showBalanceRow("Скидка за часы на линии", "−${DisplayFormats.formatRubles(rent.loyaltyDiscount, false)}", CardColors.White, false, composer, 6, 8)
                    composer.q(false)
                    // The total shows finalAmount as stored and is not recomputed. With base 2000
                    // and bonus 300, the row shows whatever finalAmount holds, not necessarily
                    // 1700.
                    BalanceRows.showBalanceRow("Итого списано", DisplayFormats.formatRubles(rent.finalAmount, false), CardColors.Gray, true, composer, 3078, 0)
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    // Kind 1 wraps the kind 0 breakdown in a card.
                    KitCardKt.KitCard(
                        null, 0.0f, 0.0f, 0.0f, false,
                        c_2.b(1334218527, RentDetailsContent(rent, 0), composer),
                        composer, 196608, 31,
                    )
                }
            }
            2 -> {
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    // section "БАЛАНС"
                    M2_2.b(
                        "БАЛАНС", null, CardColors.Cyan,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        AppFonts.createSecondaryTextStyle(11, z_2.h),
                        composer, 6, 0, 65530,
                    )
                    composer.R(-1571115498)
                    // A null balance value hides its row. If both are null, only the heading is
                    // shown.
                    rent.balanceBefore?.let {
                        BalanceRows.showBalanceRow("До операции", DisplayFormats.formatRubles(it, false), 0L, false, composer, 6, 12)
                    }
                    composer.q(false)
                    rent.balanceAfter?.let {
                        BalanceRows.showBalanceRow("После операции", DisplayFormats.formatRubles(it, false), 0L, false, composer, 6, 12)
                    }
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.L()
                } else {
                    // Every kind other than 0, 1 and 2 wraps the kind 2 balance section in a card.
                    KitCardKt.KitCard(
                        null, 0.0f, 0.0f, 0.0f, false,
                        c_2.b(-1497773034, RentDetailsContent(rent, 2), composer),
                        composer, 196608, 31,
                    )
                }
            }
        }
    }
}
