/*
 * Wraps the location-tracking endpoints. Each public method sends one request through
 * client.request with a verb and a relative path. The two POSTs that carry data JSON-encode their
 * body with client.json. Every method passes the returned text to parseResponse along with the
 * serializer of the expected model. Only decoding failures are translated there; errors raised by
 * client.request reach the caller unchanged.
 */
package app.api

import app.driver.model.GeoConsentText
import app.driver.model.GeoPoint
import app.driver.model.GeoSettings
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException

// Методы трекинга местоположения поверх [HttpClient].

class LocationApi internal constructor(val client: HttpClient) {

    /** GET location/consent — текст согласия. */
    suspend fun fetchConsent(): GeoConsentText =
        parseResponse(GeoConsentText.serializer(), client.request("GET", "location/consent"))

    /** POST location/permission — {status, precise} → текущие настройки. */
    suspend fun sendPermission(status: String, precise: Boolean): GeoSettings =
        parseResponse(
            GeoSettings.serializer(),
            client.request(
                "POST", "location/permission",
                client.json.encodeToString(PermissionRequest.serializer(), PermissionRequest(status, precise)),
            ),
        )

    /** POST location/help — запрос помощи. */
    suspend fun requestHelp(): GeoSettings =
        parseResponse(GeoSettings.serializer(), client.request("POST", "location/help"))

    /** POST location/points — батч точек → настройки. */
    suspend fun sendPoints(elements: List<GeoPoint>): GeoSettings =
        parseResponse(
            GeoSettings.serializer(),
            client.request(
                "POST", "location/points",
                client.json.encodeToString(PointsRequest.serializer(), PointsRequest(elements)),
            ),
        )

    /** GET location/settings — настройки. */
    suspend fun fetchSettings(): GeoSettings =
        parseResponse(GeoSettings.serializer(), client.request("GET", "location/settings"))

    /** Разбирает тело ответа; ошибки разбора превращаются в [ApiException] с кодом `bad_response`. */
    fun <T> parseResponse(serializer: KSerializer<T>, body: String): T =
        try {
            // Decoding throws SerializationException for text that is not valid JSON for T, and
            // IllegalArgumentException when the decoded input cannot form a valid T. Both are
            // caught below; any other exception escapes.
            client.json.decodeFromString(serializer, body)
        } catch (e: SerializationException) {
            // The parser's exception is dropped, so callers get only the fixed message for the
            // driver and errorCode bad_response. That code is what tells an unreadable reply apart
            // from other ApiException cases.
            throw ApiException(
                usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                errorCode = "bad_response",
            )
        } catch (e: IllegalArgumentException) {
            throw ApiException(
                usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                errorCode = "bad_response",
            )
        }

    private companion object
}
