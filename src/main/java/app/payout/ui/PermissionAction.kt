package app.payout.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.api.SessionStore
import app.geo2.GeoAccessReport
import app.geo2.GeoPermissions

/**
 * Действия с контекстом по виду [kind]: 3 — открыть правовые документы на сайте, 7 — открыть настройки приложения (доступ к геолокации), 8 — разрешения геолокации ([GeoPermissions]),
 * 9 — статус доступа для парка ([GeoAccessReport]), 10 — есть ли сессия водителя,
 * 11 — ApiService, 12 — разрешены ли уведомления (пуши).
 */
@Suppress("UNCHECKED_CAST")
internal class PermissionAction<T>(private val context: Context, private val kind: Int) : () -> T {
    override fun invoke(): T = when (kind) {
        3 -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/legal")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        7 -> context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        8 -> geoPermissions()
        9 -> geoPermissions().let {
            GeoAccessReport(if (!it.foreground) "denied" else if (!it.background) "foreground" else "granted", it.precise)
        }
        10 -> SessionStore(context).getToken() != null
        11 -> ServiceLocator.getApiService(context)
        12 -> NotificationManagerCompat.from(context).areNotificationsEnabled()
        else -> error("PermissionAction kind $kind")
    } as T

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Background counts only with foreground; below API 29 foreground covers it. */
    private fun geoPermissions(): GeoPermissions {
        val foreground = granted("android.permission.ACCESS_FINE_LOCATION") || granted("android.permission.ACCESS_COARSE_LOCATION")
        val background = foreground && (Build.VERSION.SDK_INT < 29 || granted("android.permission.ACCESS_BACKGROUND_LOCATION"))
        return GeoPermissions(foreground, background, granted("android.permission.ACCESS_FINE_LOCATION"))
    }
}
