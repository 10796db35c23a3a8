package app.consent2

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.test.core.app.ApplicationProvider
import app.api.ApiService
import app.api.AppConfig
import app.api.DriverApiClient
import app.api.SessionStore
import kotlinx.coroutines.flow.StateFlow
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** The backend stand-in with a driver signed in by phone, and the API client the app builds. */
class LegalTestPark {
    val stub = BackendStub()
    val park get() = stub.state
    val context: Context = ApplicationProvider.getApplicationContext()
    private val store = SessionStore(context)
    val client = DriverApiClient(store, mapOf("X-App-Build" to "10"))
    val api = ApiService(client, store)

    init {
        app.driver.TestBackend.resetSingletons()
        AppConfig.baseUrl = stub.start()
        signIn(viaPhone = true)
    }

    fun signIn(viaPhone: Boolean) = store.setJwt(park.signIn(park.driver, viaPhone).first)

    /** The PEP screen's view model from its own factory. */
    fun pepViewModel(): AgreementViewModel =
        AgreementViewModel.factory(api).create(AgreementViewModel::class.java, CreationExtras.Empty)

    /** A screen's view model, built with the API as its constructor takes it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> viewModel(type: Class<T>): T = type.constructors.single().newInstance(api) as T

    /** Runs the main looper until [done] holds (the calls themselves run on OkHttp's threads). */
    fun until(state: () -> Any? = { null }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out: ${state()}" }
            Thread.sleep(10)
        }
    }

    fun <S> StateFlow<S>.await(done: (S) -> Boolean): S {
        until({ value }) { done(value) }
        return value
    }
}
