package app.info

import android.content.Context
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import layout.C_2
import layout.m_2
import z0.U_2

/**
 * target and state are untyped and are cast only when an event arrives. Passing the wrong objects
 * for a kind fails on the first matching event, not at construction.
 */
class StateObserver(
    val target: Any?,
    val kind: Int,
    val state: Any?
) : LifecycleEventObserver {
    override fun onStateChanged(
        lifecycleOwner: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (kind) {
            0 -> {
                // Проверяем, включены ли уведомления, когда экран возобновлён.
                if (event == Lifecycle.Event.ON_RESUME) {
                    // The value is read again on every resume, so a change made in system settings
                    // while the screen was paused shows up on return.
                    val notificationsEnabled: Boolean =
                        T1.r_2(target as Context)
                            .b
                            .areNotificationsEnabled()
                    (state as U_2).value = notificationsEnabled
                }
            }
            // Kind 1 behaves the same as kind 0.
            1 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    val context: Context = target as Context
                    val notificationsEnabled: Boolean =
                        T1.r_2(context)
                            .b
                            .areNotificationsEnabled()
                    (state as U_2).value = notificationsEnabled
                }
            }

            else -> {
                val backDispatcher: C_2 = target as C_2
                val activity: m_2 = state as m_2

                // Once the activity is created, hand its platform dispatcher to the back dispatcher.
                if (event == Lifecycle.Event.ON_CREATE) {
                    // This runs only on ON_CREATE. Later events leave the dispatcher as it was set
                    // here.
                    val dispatcher: OnBackInvokedDispatcher = c.g_2.a.a(activity)
                    backDispatcher.e = dispatcher
                    // This call comes after e is assigned, so it runs with the new dispatcher
                    // already in place.
                    backDispatcher.d(backDispatcher.g)
                }
            }
        }
    }
}
