package app.api

import app.common.ErrorUtils
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The app's HTTP client: JSON requests against [ApiService.defaultBaseUrl] with the app headers and
 * the driver's token. Non-2xx replies become the errors ErrorUtils reads; 401 ends the session.
 */
class DriverApiClient(private val sessionStore: SessionStore, private val headers: Map<String, String>) {
    val json: Json = Json { ignoreUnknownKeys = true; encodeDefaults = true; coerceInputValues = true }
    val okhttp: OkHttpClient = OkHttpClient()
    val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    suspend fun request(
        method: String,
        path: String,
        body: String? = null,
        auth: Boolean = false,
        timeout: Long? = null,
        extraHeaders: Map<String, String> = emptyMap(),
    ): String = SendRequestJob(this, path, timeout, auth, extraHeaders, body, method).send()

    /** The JSON text under [key] of the object [raw] ("null" when absent). */
    fun readField(raw: String, key: String): String =
        (json.parseToJsonElement(raw) as JsonObject)[key]?.toString() ?: "null"

    suspend fun download(path: String): DownloadedFile =
        withContext(Dispatchers.IO, DownloadFileLambda(this, path, null) as suspend kotlinx.coroutines.CoroutineScope.() -> DownloadedFile)

    suspend fun downloadFile(path: String): DownloadedFile = download(path)

    suspend fun get(path: String): DownloadedFile = download(path)

    fun buildUrl(path: String): String =
        if (path.startsWith("http://") || path.startsWith("https://")) path else ApiService.defaultBaseUrl() + path.removePrefix("/")

    /** Adds the app headers and, when a driver is signed in, the bearer token. */
    fun applyAuth(builder: Request.Builder) {
        headers.forEach { (name, value) -> builder.header(name, value) }
        sessionStore.getToken()?.let { builder.header("Authorization", "Bearer $it") }
    }

    suspend fun executeAsync(request: Request, followRedirects: Boolean, client: OkHttpClient): String =
        withContext(Dispatchers.IO) {
            val call = client.newBuilder().followRedirects(followRedirects).build().newCall(request)
            val response = try {
                call.execute()
            } catch (e: IOException) {
                throw NetworkError.noConnection
            }
            response.use {
                val text = try {
                    it.body?.string().orEmpty()
                } catch (e: IOException) {
                    throw NetworkError.noConnection
                }
                when {
                    it.isSuccessful -> text
                    it.code == 401 -> {
                        // The server no longer knows this session: forget it and tell the app.
                        sessionStore.setJwt(null)
                        EventStore.events.tryEmit(Unit)
                        throw SessionExpiredError.sessionExpired
                    }
                    else -> throw ErrorUtils.parseErrorResponse(text, it.code, it.header("Retry-After"))
                }
            }
        }

    companion object {
        /** Methods that OkHttp sends only with a body. */
        val bodyMethods = setOf("POST", "PUT", "PATCH")
    }
}
