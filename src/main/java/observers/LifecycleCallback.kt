package observers

import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.account.ScheduleViewModel
import app.car.CarViewModel
import app.geo2.GeoTracker
import app.operations.OperationsViewModel
import app.shift.ShortageViewModel
import tracking.TrackingViewModel
import android.content.Context

/**
 * The screens' lifecycle observers merged into one class ([app.ui.dispatch.CaseLambda] registers
 * them): each screen reloads what it shows when it comes back to the front. [target] is cast by [kind].
 */
class LifecycleCallback(@JvmField val kind: Int, @JvmField val target: Any?) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_RESUME) return
        when (kind) {
            2 -> (target as ShortageViewModel).startLoading()
            // A counter that keys the screen's effects: each return restarts them.
            3 -> (target as MutableIntState).intValue += 1
            4 -> (target as CarViewModel).load()
            5 -> (target as () -> Unit).invoke()
            6 -> GeoTracker.launchUpdate(target as Context)
            8 -> (target as OperationsViewModel).load()
            9 -> (target as ScheduleViewModel).loadSchedule()
            10 -> (target as TrackingViewModel).refresh()
            11 -> (target as ShortageViewModel).startLoading()
            // 7 settings, 12 orders: their screens are not in this build and their view models hold
            // nothing to reload.
            else -> Unit
        }
    }
}
