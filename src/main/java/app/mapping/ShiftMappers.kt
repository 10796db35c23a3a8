package app.mapping

import app.driver.model.ShiftState
import app.shift.ShortageModel
import balance.BalanceMath

/** Maps server state to the shift list's display rows. */
object ShiftMappers {
    /**
     * The shortage row for [state]. ShiftState carries no balance or rental, so the row is not negative, has
     * no text and tops up nothing.
     */
    fun stateToModel(state: ShiftState, mathUtil: BalanceMath): ShortageModel =
        ShortageModel(negative = false, title = "", subtitle = "", topUp = 0L)
}
