package notices

import androidx.compose.runtime.Composer
import app.shift.ShiftActions
import app.shift.ShiftData
import app.ui.kit.LoadErrorCard
import app.ui.screens2.compose

/** The notice over the shift list ([kind] 15), with a retry. */
class NoticeContent(@JvmField val data: ShiftData, @JvmField val kind: Int, @JvmField val actions: ShiftActions) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        if ((p3 as Int) and 0x11 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
            composer.compose { LoadErrorCard("Смены", data.notice.orEmpty(), actions.onRetry) }
        }
        return Unit
    }
}

