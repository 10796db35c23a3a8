/*
 * Builds one shared PushRegistrar on first request and returns the same instance on every later
 * call.
 */
package push

import android.content.Context
import app.booking.SemanticsActions
import app.payout.ui.PermissionAction

object PushRegistrarProvider {

    /**
     * Volatile lets the unlocked fast-path read see an instance published inside the lock.
     */
    @Volatile
    private var registrar: PushRegistrar? = null

    /** Всегда из application-контекста: токен переживает жизнь экрана, Activity удерживать нельзя. */
    fun getRegistrar(context: Context): PushRegistrar = registrar ?: synchronized(this) {
        // Re-check under the lock so that two threads that both saw null can't build two
        // registrars.
        registrar?.let { return it }
        val appContext = context.applicationContext
        PushRegistrar(
            serviceProvider = PermissionAction(appContext, 11),
            store = PushRegistrationStore(appContext),
            providers = listOf(
                OnboardingStep(),
                Tone(appContext),
            ),
            isEnabled = PermissionAction(appContext, 12),
            logError = SemanticsActions(23),
        ).also { registrar = it }
    }
}
