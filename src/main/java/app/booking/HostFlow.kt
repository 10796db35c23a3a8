package app.booking

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/** The pager whose page a view follows. */
typealias Host = PagerState

/** Reads the host's current page (kind 0). */
class HostFlow(private val host: Host, private val kind: Int) : () -> Int {
    override fun invoke(): Int = host.currentPage
}

/** Answers a page change on the view with a light haptic tick (kind 1). */
class ViewHandler(private val kind: Int, private val view: View) : (Int) -> Unit {
    override fun invoke(page: Int) {
        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
    }
}

/** Keeps the last page in [last] and hands each one to [handler]. */
class CollectorAdapter(private val last: Ref.ObjectRef<Any?>, private val kind: Int, private val handler: (Int) -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        last.element = value
        handler(value)
    }
}
