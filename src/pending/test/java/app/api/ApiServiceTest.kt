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
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ApiService wired as ServiceLocator wires it, against a local MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {
    private val server = MockWebServer()
    private lateinit var store: SessionStore
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        server.start()
        AppConfig.baseUrl = server.url("/api/v1/").toString()
        store = SessionStore(ApplicationProvider.getApplicationContext())
        api = ApiService(DriverApiClient(store, buildHeaders(DeviceId("device-1"))), store)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun decodesReplyAndSendsAppHeaders() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"id":"7","event":"shift","title":"Смена","body":"Началась"}"""))
        assertEquals("Смена", api.getPushMessages("7").title)
        val request = server.takeRequest()
        assertEquals("/api/v1/push/messages/7", request.path)
        assertEquals("device-1", request.getHeader("X-Device-Id"))
    }

    @Test
    fun errorBodyBecomesTheUserMessage() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(409).setBody("""{"error":"Выплата уже создана","code":"wrong_status"}"""))
        val error = runCatching { api.getPushSettings() }.exceptionOrNull()!!
        assertEquals("Выплата уже создана", error.toUserMessage())
        assertEquals("wrong_status", error.errorCode())
    }

    @Test
    fun unauthorizedEndsTheSession() = runBlocking {
        store.setJwt("token-1")
        server.enqueue(MockResponse().setResponseCode(401))
        val event = async(start = CoroutineStart.UNDISPATCHED) { EventStore.events.first() }
        val error = runCatching { api.getPushSettings() }.exceptionOrNull()
        assertTrue(error is SessionExpiredError)
        assertNull(store.getToken())
        withTimeout(1_000) { event.await() }
        assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun noConnectionIsNetworkError() = runBlocking {
        server.shutdown()
        val error = runCatching { api.getPushSettings() }.exceptionOrNull()
        assertSame(NetworkError.noConnection, error)
        assertEquals(NetworkError.noConnection.message, error!!.toUserMessage())
    }
}
