package app.api

import app.driver.model.DriverExpenses
import app.driver.model.DriverHourMap
import app.driver.model.DriverInsights
import app.driver.model.MobileIdState
import app.driver.model.Period
import app.driver.model.TransactionDetail
import app.errors.NetworkError
import kotlinx.serialization.SerializationException

class ApiService(
    private val client: DriverApiClient,
    private val settings: AuthSession,
) : TripApi {
    /**
     * A getter rather than a stored value, so every decode uses whatever Json instance the client
     * holds at call time.
     */
    private val json get() = client.json

    // --- Analytics ---

    suspend fun getExpenses(period: Period): DriverExpenses {
        // The request sits outside the try, so transport and HTTP errors from the client reach the
        // caller unchanged; only decoding failures are remapped below.
        val response = client.request("GET", "analytics/expenses?period=${period.value}")
        // Any decode failure becomes NetworkError with code "bad_response", so callers handle one
        // case whatever went wrong in the payload.
        try {
            return json.decodeFromString(DriverExpenses.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw NetworkError(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    suspend fun getHourMap(): DriverHourMap {
        val response = client.request("GET", "analytics/hours")
        try {
            return json.decodeFromString(DriverHourMap.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw NetworkError(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    suspend fun getInsights(period: Period): DriverInsights {
        val response = client.request("GET", "analytics/insights?period=${period.value}")
        try {
            return json.decodeFromString(DriverInsights.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw NetworkError(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    // --- Balance ---

    suspend fun getTransactions(transactionId: String): TransactionDetail {
        val response = client.request("GET", "balance/transactions/$transactionId")
        try {
            return json.decodeFromString(TransactionDetail.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw NetworkError(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    // --- Auth ---

    suspend fun checkAuthStatus(sessionId: String): MobileIdState {
        val q = SessionRequest.serializer()
        // No auth = true here, unlike verifyAuth below.
        val response = client.request("POST", "auth/mobile/status", json.encodeToString(q, SessionRequest(sessionId)))
        try {
            return json.decodeFromString(MobileIdState.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw NetworkError(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    suspend fun verifyAuth(sessionId: String, code: String): MobileIdState {
        val q = SessionCodeRequest.serializer()
        val body = json.encodeToString(q, SessionCodeRequest(sessionId, code))
        val response = client.request("POST", "auth/mobile/verify", body, auth = true)
        try {
            return json.decodeFromString(MobileIdState.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw NetworkError(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    // --- Notifications ---

    suspend fun deletePushToken(token: String) {
        // Nothing is decoded from this response, so the bad_response mapping never applies here.
        sendRequest("DELETE", "push/token", json.encodeToString(PushTokenDelete.serializer(), PushTokenDelete(token)))
    }

    companion object {
        /**
         * Every decode failure in this class shows this same text.
         */
        private const val BAD_RESPONSE_MESSAGE =
            "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк."
    }
}
