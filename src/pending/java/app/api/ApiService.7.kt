package app.api

import app.driver.model.Amendment
import app.driver.model.MobileIdStart
import app.driver.model.PaymentMethod
import app.driver.model.PayoutRequisite
import app.driver.model.TopUpResult
import app.errors.NetworkError
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

// Driver API calls: the SBP payout requisite, mobile sign-in start and finish, balance top-up,
// amendments and transaction status.
class ApiService(private val client: DriverApiClient, private val settings: SessionStore) : DriverApi {

    @Serializable private data class AuthResponse(val token: String, val user: User)
    @Serializable private data class PhoneRequest(val phone: String)
    @Serializable private data class SessionRequest(val sessionId: String)
    @Serializable private data class TopUpRequest(val amount: Double, val paymentMethod: String)
    @Serializable private data class SbpRequisiteRequest(val sbpMemberId: String)
    /**
     * The server wraps the status in an object. The caller gets only the unwrapped value.
     */
    @Serializable private data class TransactionStatusResponse(val status: TransactionStatus)

    /**
     * A getter, so encoding and decoding always use the client's current Json instance.
     */
    private val json: Json get() = client.json

    // Parses a server response; a malformed body becomes a "bad_response" network error.
    private fun <T> decode(deserializer: DeserializationStrategy<T>, raw: String): T {
        try {
            return json.decodeFromString(deserializer, raw)
        } catch (e: SerializationException) {
            throw NetworkError(0, 12, BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw NetworkError(0, 12, BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    suspend fun finishMobileAuth(sessionId: String): User {
        val raw = client.request("POST", "auth/mobile/finish", body = json.encodeToString(SessionRequest(sessionId)))
        val r = decode(AuthResponse.serializer(), raw)
        // The token is stored only after the body decodes, so a malformed response throws before
        // any token is saved.
        settings.setJwt(r.token)
        return r.user
    }

    suspend fun startMobileAuth(phone: String): MobileIdStart =
        decode(MobileIdStart.serializer(), client.request("POST", "auth/mobile/start", body = json.encodeToString(PhoneRequest(phone))))

    suspend fun topUpBalance(amount: Double, method: PaymentMethod): TopUpResult =
        decode(TopUpResult.serializer(), client.request("POST", "balance/top-up", body = json.encodeToString(TopUpRequest(amount, method.code))))

    suspend fun getTransactionStatus(transactionId: String): TransactionStatus =
        decode(TransactionStatusResponse.serializer(), client.request("GET", "payment/transaction-status/$transactionId")).status

    suspend fun requestSbpRequisite(sbpMemberId: String): PayoutRequisite {
        val raw = client.request("POST", "payouts/requisites/sbp", body = json.encodeToString(SbpRequisiteRequest(sbpMemberId)))
        // The requisite is decoded from what extractField returns for the "requisite" key, not
        // from the whole response body.
        return decode(PayoutRequisite.serializer(), client.extractField(raw, "requisite"))
    }

    suspend fun getAmendment(id: String): Amendment =
        decode(Amendment.serializer(), client.request("GET", "amendments/$id"))

    companion object {
        private const val BAD_RESPONSE_MESSAGE =
            "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк."
    }
}
