/*
 * Runs one of three callbacks chosen by kind, with target and state cast to whatever that kind
 * expects. Kind 0 finds the activity behind a context, computes a rationale flag for a permission
 * and, when the flag is false, adds the permission step to a shared set. Kind 1 forwards bytes and
 * a type to a wrapped function, but only while a pending flag is set. Any other kind stores a new
 * review in the view model's UI state and clears its error.
 */
package app.consent

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import review.ReviewInfo as Capture
import app.driver.model.DocumentType as DocumentPart
import app.geo2.PermissionStep
import app.verification.VerificationViewModel
import java.lang.reflect.InvocationTargetException

class GeoHelpCallback(
    val target: Any?,
    val kind: Int,
    val state: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Every cast is unchecked per kind, so a target, state or argument of the wrong type for the
     * chosen kind throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val step = p1 as PermissionStep
                val permission = p2 as String
                var context = target as Context
                var activity: Activity? = null
                // Walk the wrapper chain to find the hosting activity.
                while (true) {
                    if (context is Activity) {
                        activity = context
                        break
                    }
                    // A context that is neither an activity nor a wrapper ends the walk with
                    // activity still null.
                    if (context !is ContextWrapper) {
                        break
                    }
                    context = context.baseContext
                }
                // The flag holds the activity's rationale answer in most branches. With no
                // activity it is true, so no step is added. Below API 33 the notifications
                // permission yields false, so that step is added.
                val no = if (activity == null) {
                    true
                } else if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                    false
                } else if (Build.VERSION.SDK_INT >= 32) {
                    activity.shouldShowRequestPermissionRationale(permission)
                } else if (Build.VERSION.SDK_INT == 31) {
                    // On API 31 a method of that name is looked up on PackageManager by reflection
                    // and called on the application's package manager. Each of the three
                    // reflection failures falls back to the activity's own method.
                    try {
                        PackageManager::class.java.getMethod("shouldShowRequestPermissionRationale", *arrayOf<Class<*>>(String::class.java))
                            .invoke(activity.application.packageManager, permission) as Boolean
                    } catch (e: NoSuchMethodException) {
                        activity.shouldShowRequestPermissionRationale(permission)
                    } catch (e: InvocationTargetException) {
                        activity.shouldShowRequestPermissionRationale(permission)
                    } catch (e: IllegalAccessException) {
                        activity.shouldShowRequestPermissionRationale(permission)
                    }
                } else {
                    activity.shouldShowRequestPermissionRationale(permission)
                }
                @Suppress("UNCHECKED_CAST") val rationaleResult = state as MutableState<Set<PermissionStep>>
                // Example: on API 30 with POST_NOTIFICATIONS the flag is false, so a new set
                // containing the step replaces the state value. A step already present leaves the
                // contents unchanged.
                if (!no) {
                    rationaleResult.value = rationaleResult.value + step
                }
                return Unit
            }
            1 -> {
                val bytes = p1 as ByteArray
                val type = p2 as Int
                @Suppress("UNCHECKED_CAST") val pendingRequest = state as MutableState<Boolean>
                // Delivery is one-shot. The flag is cleared before the call, so any later call,
                // including a re-entrant one made from inside function2, is dropped until someone
                // sets the flag again.
                if (pendingRequest.value) {
                    pendingRequest.value = false
                    @Suppress("UNCHECKED_CAST") val function2 = target as Function2<ByteArray, Int, Unit>
                    function2.invoke(bytes, type)
                }
                return Unit
            }
            else -> {
                val bytes = p1 as ByteArray
                val type = p2 as Int
                val requestBusy = target as VerificationViewModel
                val requestError = state as DocumentPart
                val usage = requestBusy.uiState
                // If another writer changes uiState between the read and the write, compareAndSet
                // fails and the copy is rebuilt from the newer value.
                do {
                    val previousValue = usage.value
                    val newValue = previousValue.copy(
                        errorMessage = null,
                        review = Capture(requestError, bytes, type),
                    )
                } while (!usage.compareAndSet(previousValue, newValue))
                return Unit
            }
        }
    }
}
