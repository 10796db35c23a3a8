package app.api

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

/** The signed-in driver's token and this install's device id, kept in SharedPreferences. */
class SessionStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun setJwt(token: String?) {
        prefs.edit().apply { if (token == null) remove(KEY_TOKEN) else putString(KEY_TOKEN, token) }.apply()
    }

    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)

    /** The current session (its token), or null when no driver is signed in. */
    fun getSession(): String? = getToken()

    fun ensureDeviceId(): String = prefs.getString(KEY_INSTALL_ID, null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_INSTALL_ID, it).apply() }

    companion object {
        private const val PREFS_NAME = "session"
        private const val KEY_TOKEN = "jwt"
        private const val KEY_INSTALL_ID = "install_id"

        fun clearSession(context: Context) = SessionStore(context).setJwt(null)
    }
}
