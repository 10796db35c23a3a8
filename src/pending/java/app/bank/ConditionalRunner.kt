package app.bank

import e0.x_2

class ConditionalRunner internal constructor(
    private val enabled: Boolean,
    private val ready: Boolean,
    private val gate: x_2,
    private val action: () -> Unit,
) {
    /**
     * Does nothing unless enabled and ready both hold. The gate call always comes before action.
     */
    internal suspend fun run() {
        if (!enabled) return
        if (!ready) return
        x_2.f(gate, 2)
        action()
    }
}
