/*
 * Reacts to lifecycle events in one of three ways chosen by kind, and the meaning of target and
 * state depends on that kind. Kinds 0 and 1 expect a Context and a MutableState<Boolean>. On every
 * ON_RESUME they write whether the app's notifications are enabled into that state, so the flag
 * picks up changes made while the screen was in the background. Any other kind expects an
 * OnBackPressedDispatcher and a ComponentActivity, and on ON_CREATE it connects them. Kinds 0 and
 * 1 cast only when ON_RESUME arrives, but the last branch casts on every event.
 */
package app.info

import android.content.Context
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.MutableState
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner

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
                    val notificationsEnabled: Boolean =
                        NotificationManagerCompat.from(target as Context)
                            .areNotificationsEnabled()
                    (state as MutableState<Boolean>).value = notificationsEnabled
                }
            }
            // Behaves the same as kind 0. DisposableEffectFactory chooses between the two kinds.
            1 -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    val context: Context = target as Context
                    val notificationsEnabled: Boolean =
                        NotificationManagerCompat.from(context)
                            .areNotificationsEnabled()
                    (state as MutableState<Boolean>).value = notificationsEnabled
                }
            }

            else -> {
                // These casts sit outside the event check, so a wrong argument type fails on the
                // first event of any kind.
                val backDispatcher: OnBackPressedDispatcher = target as OnBackPressedDispatcher
                val activity: ComponentActivity = state as ComponentActivity

                // Once the activity is created, hand its platform dispatcher to the back dispatcher.
                if (event == Lifecycle.Event.ON_CREATE) {
                    val dispatcher: OnBackInvokedDispatcher = activity.onBackInvokedDispatcher
                    // The library's public form of the copy's two internal steps: store the dispatcher,
                    // then register the callback state with it.
                    backDispatcher.setOnBackInvokedDispatcher(dispatcher)
                }
            }
        }
    }
}
