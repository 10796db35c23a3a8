package app.api

import androidx.test.core.app.ApplicationProvider
import app.common.errorCode
import app.common.toUserMessage
import app.driver.model.buildHeaders
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStub

/** ApiService wired as ServiceLocator wires it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {
    private val backend = BackendStub()
    private lateinit var store: SessionStore
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        AppConfig.baseUrl = backend.start()
        store = SessionStore(ApplicationProvider.getApplicationContext())
        api = ApiService(DriverApiClient(store, buildHeaders(DeviceId("device-1"))), store)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun signInKeepsTheTokenAndDecodesReplies() = runBlocking {
        api.loginDriver("driver@park.test", "secret1")
        assertNotNull(store.getToken())
        assertEquals(backend.state.balance, api.getBalance().balance, 0.001)
    }

    @Test
    fun errorBodyBecomesTheUserMessage() = runBlocking {
        val error = runCatching { api.loginDriver("driver@park.test", "wrong") }.exceptionOrNull()!!
        assertEquals("Неверная почта или пароль", error.toUserMessage())
        assertEquals("invalid_credentials", error.errorCode())
    }

    @Test
    fun unauthorizedEndsTheSession() = runBlocking<Unit> {
        store.setJwt("token-the-server-forgot")
        val event = async(start = CoroutineStart.UNDISPATCHED) { EventStore.events.first() }
        val error = runCatching { api.getBalance() }.exceptionOrNull()
        assertTrue(error is SessionExpiredError)
        assertNull(store.getToken())
        withTimeout(1_000) { event.await() }
    }

    @Test
    fun noConnectionIsNetworkError() = runBlocking {
        backend.stop()
        val error = runCatching { api.getBalance() }.exceptionOrNull()
        assertSame(NetworkError.noConnection, error)
        assertEquals(NetworkError.noConnection.message, error!!.toUserMessage())
    }
}
