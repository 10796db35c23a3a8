/*
 * Converts SbpBank to and from three elements: id, name and last_used. a() reads them in decoder
 * order and records each in a bit mask passed as seen1. b() writes them in index order and omits
 * defaults unless x(desc) returns true.
 */
package app.driver.model

object SbpBankSerializer : h7.y {
    private val descriptor: f7.f_2 = app.model.Q_2("ru.dalbetix.driver.model.SbpBank", this, 3).apply {
        // id is the only element registered with false and the only one b() writes without a
        // default check.
        k("id", false)
        k("name", true)
        k("last_used", true)
    }

    override fun d(): f7.f_2 = descriptor

    override fun c(): Array<d7.a_2> = arrayOf(
        h7.b0_2.a,
        h7.b0_2.a,
        h7.f_2.a,
    )

    override fun a(decoder: g7.b_2): SbpBank {
        val desc = descriptor
        val composite = decoder.k(desc)
        // bit mask of the elements read
        var magicIndicator: Int = 0
        var blurView: String? = null
        var intValueAnimator: String? = null
        var syncRoundedImageView = false
        var value = true
        while (value) {
            val decodeElementIndex = composite.B(desc)
            // Ends the loop. id sets bit 1, name 2 and last_used 4, so input with id and last_used
            // gives seen1 5.
            if (decodeElementIndex == -1) {
                value = false
                continue
            }
            when (decodeElementIndex) {
                0 -> {
                    blurView = composite.D(desc, 0)
                    magicIndicator = (magicIndicator or 1)
                }
                1 -> {
                    intValueAnimator = composite.D(desc, 1)
                    magicIndicator = (magicIndicator or 2)
                }
                2 -> {
                    syncRoundedImageView = composite.m(desc, 2)
                    magicIndicator = (magicIndicator or 4)
                }
                else -> throw d7.e(decodeElementIndex)
            }
        }
        composite.w(desc)
        return SbpBank(
            seen1 = magicIndicator,
            id_ = blurView,
            name = intValueAnimator,
            lastUsed = syncRoundedImageView
        )
    }

    override fun b(encoder: j7.q_2, value: Any) {
        value as SbpBank
        val desc = descriptor
        val onIndexWindowChangeListener = encoder.a(desc)
        onIndexWindowChangeListener.v(desc, 0, value.id_)
        // name is left out when empty and lastUsed when false; e.g. a bank with name "" and
        // lastUsed false writes only id.
        if (onIndexWindowChangeListener.x(desc) || value.name != "") {
            onIndexWindowChangeListener.v(desc, 1, value.name)
        }
        if (onIndexWindowChangeListener.x(desc) || value.lastUsed) {
            onIndexWindowChangeListener.c(desc, 2, value.lastUsed)
        }
        onIndexWindowChangeListener.w(desc)
    }
}
