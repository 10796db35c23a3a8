package app.api

import androidx.test.core.app.ApplicationProvider
import app.common.ErrorUtils
import app.common.errorCode
import app.common.isRetryable
import app.common.toUserMessage
import app.driver.TestBackend
import app.driver.model.buildHeaders
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Replies the stand-in never gives (unreadable, cooldown, a failing server), as the client maps them. */
@RunWith(RobolectricTestRunner::class)
class ApiErrorsTest {
    private val server = MockWebServer()
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        TestBackend.use()
        server.start()
        AppConfig.baseUrl = server.url("/api/v1/").toString()
        val store = SessionStore(ApplicationProvider.getApplicationContext())
        api = ApiService(DriverApiClient(store, buildHeaders(DeviceId("device-1"))), store)
    }

    @After
    fun tearDown() {
        server.shutdown()
        TestBackend.use()
    }

    @Test
    fun unreadableReplyIsARetryableBadResponse() = runBlocking {
        server.enqueue(MockResponse().setBody("[]"))
        val error = runCatching { api.getBalance() }.exceptionOrNull()!!
        assertEquals("bad_response", error.errorCode())
        assertTrue(error.isRetryable())
        assertEquals("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", error.toUserMessage())
    }

    @Test
    fun cooldownWaitsTheSecondsOfRetryAfter() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(429).setHeader("Retry-After", " 30 ").setBody("""{"code":"cooldown"}"""))
        val error = runCatching { api.requestSmsCode("+79005550101") }.exceptionOrNull()
        assertEquals(30, (error as CodedError).code)
        assertEquals("Новый код можно запросить чуть позже", error.toUserMessage())
        assertTrue(with(ErrorUtils) { error.isRateLimited() })
    }

    @Test
    fun failingServerWithoutRussianTextShowsTheStatusTextAndOffersARetry() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(503).setBody("""{"error":"upstream timeout","code":"server_error","unread":"a, b,,c"}"""))
        val error = runCatching { api.getBalance() }.exceptionOrNull() as ServerNotice
        assertEquals("Сервер сейчас не отвечает. Повторите через минуту. Если не проходит — позвоните в парк.", error.toUserMessage())
        assertEquals("server_error", error.errorCode())
        assertEquals(listOf("a", "b", "c"), error.unread)
        assertTrue(error.isRetryable())
    }
}
