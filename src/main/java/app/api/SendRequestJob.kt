/*
 * Builds and runs one JSON HTTP request for HttpClient. The URL and auth come from the client, and
 * the caller's headers are laid on top. A body is attached as the verb requires, and an optional
 * timeout gets its own derived OkHttp client before executeAsync runs the call.
 */
package app.api

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

internal class SendRequestJob(
    private val client: HttpClient,
    private val path: String,
    private val timeoutSeconds: Long?,
    private val followRedirects: Boolean,
    private val headers: Map<String, String>,
    private val body: String?,
    private val method: String,
) {
    suspend fun send(): String {
        val builder = Request.Builder()
            .url(client.buildUrl(path))
            .header("Content-Type", "application/json")
        client.applyAuth(builder)
        // header() replaces earlier values, so a caller header can override the default
        // Content-Type.
        headers.forEach { (name, value) -> builder.header(name, value) }
        val requestBody = when {
            body != null -> body.toRequestBody(client.jsonMediaType)
            // OkHttp rejects a null body for verbs that require one, so the verbs listed in
            // bodyMethods get an empty body instead.
            method in HttpClient.bodyMethods -> ByteArray(0).toRequestBody(client.jsonMediaType)
            else -> null
        }
        builder.method(method, requestBody)
        val request = builder.build()
        var okhttp = client.okhttp
        // Per-request read timeout, in seconds.
        if (timeoutSeconds != null) {
            // newBuilder shares the base client's pool and dispatcher, and only this call gets the
            // changed read timeout.
            okhttp = okhttp.newBuilder()
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build()
        }
        return client.executeAsync(request, followRedirects, okhttp)
    }
}
