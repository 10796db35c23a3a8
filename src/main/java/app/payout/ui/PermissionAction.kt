package app.payout.ui

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Lookups bound to a context; [kind] picks one: 11 the API service, 12 whether the app may show
 * notifications (push registration is skipped otherwise).
 */
class PermissionAction<T>(private val context: Context, val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        11 -> ServiceLocator.getApiService(context)
        12 -> NotificationManagerCompat.from(context).areNotificationsEnabled()
        else -> throw IllegalArgumentException("PermissionAction kind $kind")
    } as T
}
