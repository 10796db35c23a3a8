/*
 * Keeps one push registration in private shared preferences as two strings, the provider key and
 * the token, which are read back together.
 */
package push

import android.content.Context
import app.driver.model.PushProvider2

/** Запомненная регистрация — provider + token. */
class PushRegistrationStore(context: Context) {

    val prefs = context.getSharedPreferences("push_registration", Context.MODE_PRIVATE)

    fun loadRegistration(): PushRegistration? {
        val providerName = prefs.getString("provider", null)
        // A missing or unrecognised provider key means no registration, even when a token is
        // stored.
        val provider = PushProvider2.entries.firstOrNull { it.key == providerName } ?: return null
        // A blank token is treated as absent too.
        val token = prefs.getString("token", null)?.takeIf { it.isNotBlank() } ?: return null
        return PushRegistration(provider, token)
    }

    fun saveRegistration(registration: PushRegistration) {
        prefs.edit()
            .putString("provider", registration.provider.key)
            .putString("token", registration.token)
            .apply()
    }
}
