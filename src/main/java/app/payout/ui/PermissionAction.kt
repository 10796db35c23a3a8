package app.payout.ui

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Действия с контекстом по виду [kind]: 11 — ApiService, 12 — разрешены ли уведомления (пуши). */
@Suppress("UNCHECKED_CAST")
internal class PermissionAction<T>(private val context: Context, private val kind: Int) : () -> T {
    override fun invoke(): T = when (kind) {
        11 -> ServiceLocator.getApiService(context)
        12 -> NotificationManagerCompat.from(context).areNotificationsEnabled()
        else -> error("PermissionAction kind $kind")
    } as T
}
