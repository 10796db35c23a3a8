package app.payout.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import push.PushRegistrarProvider

/**
 * Creates a screen's view model, handing each constructor parameter the service of its type from
 * [ServiceLocator]. [kind] names the caller's screen; every kind is built the same way.
 */
class ViewModelFactory(private val context: Context, val kind: Int = 0) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        if (modelClass == OnboardingViewModel::class.java) return appState() as T
        @Suppress("UNCHECKED_CAST")
        if (modelClass == app.payout.PayoutViewModel::class.java) return app.payout.PayoutViewModel(ServiceLocator.getApiService(context)) as T
        val constructor = modelClass.constructors.first { !it.isSynthetic }
        val args = constructor.parameterTypes.map { ServiceLocator.provide(context, it) }
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(*args.toTypedArray()) as T
    }

    /** The app-state view model: signed in while a session token is stored; sign-out drops it. */
    private fun appState(): OnboardingViewModel {
        val store = ServiceLocator.getPreferences(context)
        return OnboardingViewModel(
            api = ServiceLocator.getApiService(context),
            isSignedIn = { store.getSession() != null },
            onAuthenticated = {},
            onSignedOut = { store.setJwt(null) },
            sessionStore = PushRegistrarProvider.getRegistrar(context),
        )
    }

    companion object {
        fun create(context: Context) = ViewModelFactory(context)
    }
}
