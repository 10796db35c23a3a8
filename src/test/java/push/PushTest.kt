package push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.api.AppConfig
import app.payout.ui.ServiceLocator
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.driver.TestBackend
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.dalbetix.driver.services.DalbeTixMessagingService
import ru.dalbetix.driver.services.FcmMessagingService
import stubs.backend.BackendStub
import stubs.backend.obj

@RunWith(RobolectricTestRunner::class)
class PushTest {
    companion object {
        // One stand-in for the class: the app's service singletons keep the base URL they were made with.
        private val backend = BackendStub()
        private val base = backend.start()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val manager = context.getSystemService(NotificationManager::class.java)!!
    private val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()

    @Before
    fun signIn() {
        AppConfig.baseUrl = base
        TestBackend.resetSingletons()
        ServiceLocator.getPreferences(context).setJwt(backend.state.signIn(backend.state.driver, viaPhone = true).first)
    }

    private fun waitFor(check: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < until) Thread.sleep(50)
    }

    @Test
    fun dataPushFetchesTheMessageAndNotifies() {
        val id = "0123456789abcdef0123456789abcdef"
        backend.state.pushMessages[id] = obj("id" to id, "title" to "Штраф", "body" to "Пришёл штраф на 500 ₽.")
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("msg_id", id) }))
        waitFor { shadowOf(manager).allNotifications.isNotEmpty() }
        assertEquals("Пришёл штраф на 500 ₽.", shadowOf(shadowOf(manager).allNotifications.single()).contentText)
    }

    @Test
    fun notificationPushIsShownInBackgroundAndSuppressedInForeground() {
        val push = Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.title", "Т"); putString("gcm.n.body", "Текст") }
        service.onMessageReceived(RemoteMessage(push))
        assertEquals("Текст", shadowOf(shadowOf(manager).allNotifications.single()).contentText)
        manager.cancelAll()

        // The process lifecycle as it stands while a screen is shown (Robolectric does not start the
        // manifest's startup provider that tracks it on a device).
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.currentState = Lifecycle.State.RESUMED
        try {
            service.onMessageReceived(RemoteMessage(push))
            assertTrue(shadowOf(manager).allNotifications.isEmpty())
        } finally {
            process.currentState = Lifecycle.State.CREATED
        }
    }

    @Test
    fun newTokenFromTheActiveProviderIsRegisteredAndSignOutDeletesIt() {
        // As at the app's start (StartPolling): the first provider with a token, RuStore's stand-in.
        val registrar = PushRegistrarProvider.getRegistrar(context)
        runBlocking { registrar.ensureTokenFresh() }
        assertEquals("rustore", backend.state.pushProvider)

        Robolectric.buildService(DalbeTixMessagingService::class.java).create().get().onNewToken("rustore-token-2")
        waitFor { backend.state.pushToken == "rustore-token-2" }
        assertEquals("rustore-token-2", backend.state.pushToken)

        runBlocking { registrar.clearRegistration() }
        assertNull(backend.state.pushToken)
    }
}
