/*
 * Creates the network and session singletons lazily and shares them across the process. Each
 * getter builds its dependencies through the other getters: the client needs the session store and
 * an install id, and the api service and location api both need the client. provide maps a
 * requested class to one of these instances, or to a fresh context-based object, for the
 * view-model factories.
 */
package app.payout.ui

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.api.ApiService
import app.api.ApiService2
import app.api.DeviceId
import app.api.DriverApiClient
import app.api.LocationApi
import app.api.SessionStore
import app.location.LocationSettings
import app.driver.model.buildHeaders
import java.util.UUID

/** Ручная DI: singleton-ы сети и session-store. */
@SuppressLint("HardwareIds")
internal object ServiceLocator {
    @Volatile private var preferences: SessionStore? = null
    @Volatile private var analytics: DriverApiClient? = null
    @Volatile private var profileRepository: LocationApi? = null
    @Volatile private var sessionCache: ApiService? = null

    /**
     * Double-checked locking: the volatile field is read without the lock, then re-read inside it
     * so two threads cannot build two instances. Only the application context is passed on.
     */
    fun getPreferences(context: Context): SessionStore = preferences
        ?: synchronized(this) {
            preferences ?: SessionStore(context.applicationContext).also { preferences = it }
        }

    fun getAnalytics(context: Context): DriverApiClient = analytics
        ?: synchronized(this) {
            // Nested getters lock the same monitor again, which JVM locks allow, so building the
            // client inside the lock also builds the store if needed.
            analytics ?: DriverApiClient(getPreferences(context), buildHeaders(resolveInstallId(context))).also {
                analytics = it
            }
        }

    fun getApiService(context: Context): ApiService2 = sessionCache
        ?: synchronized(this) {
            sessionCache ?: ApiService(getAnalytics(context), getPreferences(context)).also {
                sessionCache = it
            }
        }

    fun getProfileRepository(context: Context): LocationApi = profileRepository
        ?: synchronized(this) {
            profileRepository ?: LocationApi(getAnalytics(context)).also {
                profileRepository = it
            }
        }

    /**
     * Стабильный installId: берём `ANDROID_ID`, а если его нет или он пустой —
     * случайный UUID, сохранённый в prefs.
     */
    private fun resolveInstallId(context: Context): DeviceId {
        val androidId = runCatching {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull()
        // A failing lookup or a blank ANDROID_ID falls through to the id stored in prefs. Only
        // when that is also missing is a new UUID generated and saved.
        if (!androidId.isNullOrBlank()) return DeviceId(androidId)
        val prefs = getPreferences(context)
        val existing = prefs.prefs.getString("install_id", null)
        if (!existing.isNullOrBlank()) return DeviceId(existing)
        val generated = UUID.randomUUID().toString()
        prefs.prefs.edit().putString("install_id", generated).apply()
        return DeviceId(generated)
    }

    /** The service of [type] that a view model's constructor takes, for the view-model factories. */
    fun provide(context: Context, type: Class<*>): Any = when {
        // Checked first with isAssignableFrom, so a request for ApiService or any type it extends
        // or implements gets the shared api service. The other types need an exact match, and
        // unknown types throw.
        type.isAssignableFrom(ApiService::class.java) -> getApiService(context)
        type == SessionStore::class.java -> getPreferences(context)
        type == DriverApiClient::class.java -> getAnalytics(context)
        type == LocationApi::class.java -> getProfileRepository(context)
        type == Context::class.java -> context.applicationContext
        type == LocationSettings::class.java -> LocationSettings(context.applicationContext)
        type == ContextWarmUp::class.java -> ContextWarmUp(context.applicationContext)
        else -> throw IllegalArgumentException("No service of type ${type.name}")
    }
}
