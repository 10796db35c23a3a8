package keys

import app.driver.model.ShiftState

/** The shift list's item key ([kind] 26): the shift's start, else its last update. */
class KeySelector(@JvmField val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any {
        val shift = item as ShiftState
        return (shift.onlineSince ?: shift.updatedAt).toString()
    }
}
