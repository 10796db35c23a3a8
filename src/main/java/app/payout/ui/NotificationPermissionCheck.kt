/*
 * Sets the state to true only when POST_NOTIFICATIONS is not granted and the "notifications_asked"
 * flag in "ui_prompts" is still unset. ActionCallback case 0 sets that flag, so once the prompt
 * has been launched, this check yields false.
 */
package app.payout.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope

internal class NotificationPermissionCheck(private val context: Context, private val permissionState: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val shouldAsk = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED && !context.getSharedPreferences("ui_prompts", Context.MODE_PRIVATE).getBoolean("notifications_asked", false)
        permissionState.value = shouldAsk
    }
}
