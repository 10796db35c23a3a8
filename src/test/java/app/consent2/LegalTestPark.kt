package app.consent2

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import app.api.AppConfig
import app.payout.ui.ServiceLocator
import app.payout.ui.ViewModelFactory
import kotlinx.coroutines.flow.StateFlow
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** The backend stand-in with a driver signed in by phone, and the app's own view-model factory. */
class LegalTestPark {
    val stub = BackendStub()
    val park get() = stub.state
    val context: Context = ApplicationProvider.getApplicationContext()

    init {
        AppConfig.baseUrl = stub.start()
        signIn(viaPhone = true)
    }

    /** The token goes into the app's own store, which outlives a test in the runner's JVM. */
    fun signIn(viaPhone: Boolean) = ServiceLocator.getPreferences(context).setJwt(park.signIn(park.driver, viaPhone).first)

    fun <T : ViewModel> viewModel(type: Class<T>): T = ViewModelFactory(context).create(type)

    /** Runs the main looper until [done] holds (the calls themselves run on OkHttp's threads). */
    fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    fun <S> StateFlow<S>.await(done: (S) -> Boolean): S {
        until { done(value) }
        return value
    }
}
