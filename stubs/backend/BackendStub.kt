// Stand-in for the park's driver API, not the real server. It keeps one park's state in memory
// (ParkState) and answers the app's calls from it on 127.0.0.1; SMS and Mobile ID sign-in and the
// payment bank are plain stand-ins (codes are logged and kept in state, bank pages are local,
// top-ups stay unpaid and cards unbound unless a test sets ParkState otherwise).
//
// Base URL: http://127.0.0.1:PORT/api/v1/ . Auth: "Authorization: Bearer TOKEN" from sign-in on
// every endpoint not marked "public". Errors: {"error", "code", "unread"} with the HTTP status.
// Endpoints served (paths under the base URL):
//   POST auth/phone/request-code            public, SMS code for sign-in
//   POST auth/phone/verify                  public, {phone|session_id, code} -> {token, user}
//   POST auth/mobile/start                  public, Mobile ID start
//   POST auth/mobile/status                 public
//   POST auth/mobile/verify                 public
//   POST auth/mobile/finish                 public -> {token, user}
//   POST auth/driver/login                  public, e-mail sign-in -> {token, driver}
//   POST auth/driver/register               public
//   POST auth/driver/verify                 public
//   POST auth/driver/resend                 public
//   POST auth/driver/forgot-password        public
//   POST auth/logout
//   GET  app/config                         public
//   GET  app/version                        public
//   GET  public/legal/editions              public
//   GET  public/legal/editions/{docType}/{version}  public, an edition with its text
//   GET  profile                            the signed-in driver
//   GET  profile/phone
//   POST profile/phone/request-code
//   POST profile/phone/confirm
//   POST profile/phone/mobile/start|status|verify|finish
//   POST auth/sim-lost
//   GET  profile/carrier-docs
//   PUT  profile/carrier-docs/{kind}
//   GET  account/deletion
//   DELETE account
//   GET  verification
//   POST verification/documents             multipart: "step", "source", "file"
//   POST verification/submit
//   GET  signing/status
//   GET  pep-agreement | POST pep-agreement/request-code | POST pep-agreement/accept
//   GET  pep-agreement/pdf | GET pep-agreement/evidence.zip
//   GET  pdn-consent | POST pdn-consent/subject | POST pdn-consent/request-code | POST pdn-consent[/{docId}]/accept | POST pdn-consent/withdraw
//   GET  pdn-consent/pdf | GET pdn-consent/evidence.zip
//   GET  rental-rules | GET rental-rules/{version} | POST rental-rules/{version}/accept | POST rental-rules/{version}/decline
//   GET  legal/archive
//   POST documents/{id}/view | POST documents/{id}/sign
//   GET  card-consent | POST card-consent/request-code | POST card-consent/accept | POST card-consent/withdraw
//   GET  card-consent/pdf
//   GET  card | GET card/charges | POST card/bind | POST card/{id}/main | DELETE card/{id}
//   GET  bank/pay/{orderId} | GET bank/bind/{id}  public, the local bank page
//   GET  balance | POST balance/refresh | GET balance/earnings/today | GET balance/operations
//   GET  balance/next-charge | GET balance/commission-rates | POST balance/top-up
//   GET  balance/transactions/{id} | GET payment/transaction-status/{id}
//   GET  payouts | POST payouts (Idempotency-Key) | GET payouts/{id} | POST payouts/{id}/cancel
//   GET  payouts/available | POST payouts/quote | POST payouts/request-code | GET payouts/sbp-banks
//   POST payouts/requisites/sbp | POST payouts/requisites/card | GET payouts/requisites/card/{id}
//   DELETE payouts/requisites/{id}
//   GET  payouts/agency-edition | POST payouts/agency-edition/request-code | POST payouts/agency-edition/accept
//   GET  cars | GET cars/models | GET cars/{id} | GET cars/models/{key}/photos/{n} (a model's photo, PNG)
//   GET  onboarding/current | POST onboarding/car | POST onboarding/start | GET rentals/current
//   GET  onboarding/{id}/documents/{docId or docType} | GET onboarding/{id}/documents/{docType}/pdf
//   POST onboarding/{id}/sign/request-code | POST onboarding/{id}/sign/confirm | POST onboarding/{id}/cancel
//   GET  onboarding/{id}/handover | GET onboarding/{id}/handover/photos | POST onboarding/{id}/handover/photos/viewed
//   GET  onboarding/{id}/handover/photos/{photoId}
//   GET  car | GET car/documents | GET car/documents/{id}/file | GET car/telemetry
//   GET  car/return-options | GET car/returns | POST car/returns | POST car/returns/{id}/documents | POST car/returns/{id}/cancel
//   GET  contracts | GET contracts/{id}/documents | GET contracts/{id}/documents/{name}/pdf
//   GET  contracts/{id}/acts/{actId}/pdf | GET contracts/{id}/evidence.zip | GET contracts/{id}/handover/photos
//   GET  contracts/{id}/handover/photos/{photoId}
//   GET  amendments/pending | GET amendments/{id} | POST amendments/{id}/sign/request-code
//   POST amendments/{id}/sign/confirm | GET amendments/{id}/pdf | GET amendments/{id}/evidence.zip
//   GET  fines | POST fines/{id}/dispute | GET fines/{id}/file
//   GET  shift/state | PUT shift/cash
//   GET  analytics/summary | GET analytics/expenses | GET analytics/hours | GET analytics/insights | GET analytics/savings
//   GET  loyalty | GET promo-code/active | POST promo-code  {code} -> the active {promo_code}
//   GET  location/consent | POST location/consent/accept | POST location/consent/withdraw
//   POST location/permission | POST location/help | POST location/points | GET location/settings
//   POST push/token | DELETE push/token | GET push/settings | PUT push/settings | GET push/messages/{id}
//
// Tests: `val stub = BackendStub(); val base = stub.start()` (free port), point the app's base
// URL setting at `base`, read `stub.state.lastSmsCode`, `stub.stop()`. Standalone: see main below.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicInteger

class BackendStub(val state: ParkState = ParkState()) {
    private var server: HttpServer? = null
    private val routes = Routes.all()
    lateinit var baseUrl: String
        private set
    // Requests under way, and when the last one was answered: a screen has its replies once the stand-in is quiet.
    private val busy = AtomicInteger()
    @Volatile private var lastAnswerAt = 0L

    /** True when no request is under way and none was answered within the last [millis] ms. */
    fun quietFor(millis: Long) = busy.get() == 0 && System.currentTimeMillis() - lastAnswerAt >= millis

    /** Starts on 127.0.0.1 ([port] 0 = a free one) and returns the base URL the app calls. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange ->
            busy.incrementAndGet()
            try { exchange.use { handle(it) } } finally { lastAnswerAt = System.currentTimeMillis(); busy.decrementAndGet() }
        }
        http.start()
        server = http
        baseUrl = "http://127.0.0.1:${http.address.port}/api/v1/"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.removePrefix("/api/v1/").trim('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val raw = exchange.requestBody.readBytes()
        val answer: Any? = try {
            val segments = path.split('/').map { URLDecoder.decode(it, "UTF-8") }
            val matches = routes.mapNotNull { route -> route.match(segments)?.let { route to it } }.sortedBy { it.second.size }
            val (route, params) = matches.firstOrNull { it.first.method == exchange.requestMethod }
                ?: throw if (matches.isEmpty()) notFound("Нет такого адреса: $path") else ApiError(405, "method_not_allowed", "Метод не поддерживается")
            val call = Call(exchange, params, query, raw, state, baseUrl)
            synchronized(state) {
                if (!route.public) {
                    val token = call.header("Authorization")?.substringAfterLast(' ')
                    call.session = state.sessions[token] ?: throw ApiError(401, "unauthorized", "Сессия истекла. Войдите снова.")
                }
                route.handler(call)
            }
        } catch (e: ApiError) {
            e.retryAfter?.let { exchange.responseHeaders.add("Retry-After", it.toString()) }
            exchange.sendJson(e.status, obj("error" to e.message, "code" to e.code, "unread" to e.unread.joinToString(",").ifEmpty { null }))
            return
        } catch (e: Exception) {
            e.printStackTrace()
            exchange.sendJson(500, obj("error" to "Ошибка сервера", "code" to "server_error"))
            return
        }
        println("[backend stand-in] ${exchange.requestMethod} /$path")
        when (answer) {
            is FileBody -> exchange.send(200, answer.mime, answer.bytes)
            Unit, null -> exchange.sendJson(200, obj("ok" to true))
            else -> exchange.sendJson(200, toJson(answer))
        }
    }

    private fun HttpExchange.sendJson(status: Int, body: Any) =
        send(status, "application/json; charset=utf-8", body.toString().toByteArray())

    private fun HttpExchange.send(status: Int, mime: String, bytes: ByteArray) {
        responseHeaders.add("Content-Type", mime)
        sendResponseHeaders(status, bytes.size.toLong().takeIf { it > 0 } ?: -1)
        if (bytes.isNotEmpty()) responseBody.write(bytes)
    }
}

class Route(val method: String, pattern: String, val public: Boolean, val handler: Call.() -> Any?) {
    private val parts = pattern.split('/')
    fun match(segments: List<String>): Map<String, String>? {
        if (segments.size != parts.size) return null
        val params = mutableMapOf<String, String>()
        for ((part, segment) in parts.zip(segments)) {
            if (part.startsWith('{')) params[part.trim('{', '}')] = segment else if (part != segment) return null
        }
        return params
    }
}

/**
 * Starts the stand-in alone: port from -Dbackend.port or BACKEND_PORT (default 8080), 127.0.0.1
 * only; prints the base URL and runs until stopped.
 */
fun main() {
    val port = (System.getProperty("backend.port") ?: System.getenv("BACKEND_PORT"))?.toIntOrNull() ?: 8080
    val stub = BackendStub()
    println("Backend stand-in (not the real server) at ${stub.start(port)}; driver ${stub.state.driver.phone}, ${stub.state.driver.email}")
    Thread.currentThread().join()
}
