/*
 * Converts CardConsentWithdrawResult to and from four elements: status, withdrawn_at, card_unbound
 * and message. The order of the k calls fixes each element's index, and c() lists one serializer
 * per index in that order. a() reads elements in whatever order the decoder yields them and sets
 * one mask bit for each. b() writes them in index order and leaves out default values unless
 * x(desc) returns true.
 */
package app.driver.model

import java.time.Instant

object CardConsentWithdrawResultSerializer : h7.y {
    /**
     * The 4 must equal the number of k calls; moving one shifts the literal indices that a() and
     * b() use.
     */
    private val descriptor: f7.f_2 = app.model.Q_2("ru.dalbetix.driver.model.CardConsentWithdrawResult", this, 4).apply {
        k("status", true)
        k("withdrawn_at", true)
        k("card_unbound", true)
        k("message", true)
    }

    override fun d(): f7.f_2 = descriptor

    /**
     * Only withdrawn_at is wrapped by D.p_2.a0, and it is also the only element a() reads through
     * o with InstantSerializer.
     */
    override fun c(): Array<d7.a_2> = arrayOf(
        h7.b0_2.a,
        D.p_2.a0(InstantSerializer),
        h7.f_2.a,
        h7.b0_2.a,
    )

    override fun a(decoder: g7.b_2): CardConsentWithdrawResult {
        val desc = descriptor
        val composite = decoder.k(desc)
        // bit mask of the elements read
        var magicIndicator: Int = 0
        var switchCompat: String? = null
        var withdrawnAt: Instant? = null
        var blurView = false
        var groupButtonView: String? = null
        var value = true
        while (value) {
            // -1 stops the loop. status sets bit 1, withdrawn_at 2, card_unbound 4 and message 8,
            // so input with only status and message gives magicIndicator 9.
            val decodeElementIndex = composite.B(desc)
            if (decodeElementIndex == -1) {
                value = false
                continue
            }
            when (decodeElementIndex) {
                0 -> {
                    switchCompat = composite.D(desc, 0)
                    magicIndicator = (magicIndicator or 1)
                }
                1 -> {
                    withdrawnAt = composite.o(
                        desc,
                        1,
                        InstantSerializer,
                        withdrawnAt
                    ) as Instant?
                    magicIndicator = (magicIndicator or 2)
                }
                2 -> {
                    blurView = composite.m(desc, 2)
                    magicIndicator = (magicIndicator or 4)
                }
                3 -> {
                    groupButtonView = composite.D(desc, 3)
                    magicIndicator = (magicIndicator or 8)
                }
                else -> throw d7.e(decodeElementIndex)
            }
        }
        composite.w(desc)
        return CardConsentWithdrawResult(
            seen1 = magicIndicator,
            status = switchCompat,
            message = groupButtonView,
            withdrawnAt = withdrawnAt,
            cardUnbound = blurView
        )
    }

    override fun b(encoder: j7.q_2, value: Any) {
        value as CardConsentWithdrawResult
        val desc = descriptor
        val onIndexWindowChangeListener = encoder.a(desc)
        // Each element is skipped when it holds its default (empty string, null or false) unless
        // x(desc) returns true; e.g. cardUnbound false leaves card_unbound out.
        if (onIndexWindowChangeListener.x(desc) || value.status != "") {
            onIndexWindowChangeListener.v(desc, 0, value.status)
        }
        if (onIndexWindowChangeListener.x(desc) || value.withdrawnAt != null) {
            onIndexWindowChangeListener.q(
                desc,
                1,
                InstantSerializer,
                value.withdrawnAt
            )
        }
        if (onIndexWindowChangeListener.x(desc) || value.cardUnbound) {
            onIndexWindowChangeListener.c(desc, 2, value.cardUnbound)
        }
        if (onIndexWindowChangeListener.x(desc) || value.message != "") {
            onIndexWindowChangeListener.v(desc, 3, value.message)
        }
        onIndexWindowChangeListener.w(desc)
    }
}
