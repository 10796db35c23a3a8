package app.api

import app.driver.model.LegalEditions
import app.driver.model.PepAcceptResult
import app.driver.model.RentalRulesStatus
import app.driver.model.SigningStatus
import kotlinx.serialization.SerializationException

/**
 * Every response decode here maps both decode failures to the same NetworkError with
 * ErrorCode.InvalidResponse, so callers see one error for any unreadable reply.
 */
internal class ApiService(
    private val client: DriverApiClient,
    private val settings: SessionStore,
) {

    // ── Legal editions ──────────────────────────────────────────────────

    public suspend fun getLegalEditions(): LegalEditions {
        // The request sits outside the try, so errors thrown by client.request reach the caller
        // unchanged; only decoding is converted below.
        val response: String = client.request("GET", "public/legal/editions")
        try {
            // kotlinx.serialization throws SerializationException for malformed JSON and
            // IllegalArgumentException when the input cannot form a valid instance, so both are
            // caught.
            return client.json.decodeFromString(LegalEditions.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        } catch (e: IllegalArgumentException) {
            throw NetworkError(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        }
    }

    // Serializes the code with the shown items; an empty list is sent as null.
    public fun buildListBody(code: String, shown: List<String>): String =
        client.json.encodeToString(SignConfirmRequest.serializer(), SignConfirmRequest(code, shown.takeIf { it.isNotEmpty() }))

    // ── PEP agreement ───────────────────────────────────────────────────
    // Sent with the request flag set and a fixed timeout of 45.
    public suspend fun acceptPepAgreement(code: String, textSha256: String): PepAcceptResult {
        val body = client.json.encodeToString(PepAcceptRequest.serializer(), PepAcceptRequest(code, textSha256))
        // The hash is sent exactly as passed in; it is not computed or checked here.
        val response: String = client.request("POST", "pep-agreement/accept", body, true, timeout = 45L)
        try {
            return client.json.decodeFromString(PepAcceptResult.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        } catch (e: IllegalArgumentException) {
            throw NetworkError(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        }
    }

    // ── Authentication ──────────────────────────────────────────────────

    public suspend fun loginDriver(email: String, password: String): DriverProfile {
        val body = client.json.encodeToString(LoginRequest.serializer(), LoginRequest(email, password))
        val response: String = client.request("POST", "auth/driver/login", body)
        val auth = try {
            client.json.decodeFromString(AuthResponse.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        } catch (e: IllegalArgumentException) {
            throw NetworkError(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        }
        // The token is stored only after the reply has decoded, so a failed login leaves the
        // previously stored token in place.
        settings.setJwt(auth.token)
        return auth.driver
    }

    public suspend fun getSigningStatus(): SigningStatus {
        val response: String = client.request("GET", "signing/status")
        try {
            return client.json.decodeFromString(SigningStatus.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        } catch (e: IllegalArgumentException) {
            throw NetworkError(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        }
    }

    // ── Rental rules ────────────────────────────────────────────────────

    public suspend fun acceptRentalRules(id: Int, textSha256: String): RentalRulesStatus {
        val body = client.json.encodeToString(TextShaRequest.serializer(), TextShaRequest(textSha256))
        // The id goes straight into the path, so each rule set has its own accept endpoint.
        val response: String = client.request("POST", "rental-rules/$id/accept", body)
        try {
            return client.json.decodeFromString(RentalRulesStatus.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        } catch (e: IllegalArgumentException) {
            throw NetworkError(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        }
    }

    // ── Logout / card bind ──────────────────────────────────────────────

    public suspend fun logout() {
        // A failed logout request still clears the stored token.
        runCatching { sendRequest("POST", "auth/logout", null) }
        settings.setJwt(null)
    }

    public suspend fun bindCard(sendConsent: Boolean): String {
        // Without consent the request carries no body, not an empty ConsentPresenter.
        val body = if (sendConsent) client.json.encodeToString(ConsentPresenter.serializer(), ConsentPresenter()) else null
        val response: String = client.request("POST", "card/bind", body)
        val result = try {
            client.json.decodeFromString(PaymentUrlResponse.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        } catch (e: IllegalArgumentException) {
            throw NetworkError(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        }
        // Only the payment URL is returned; the caller must open it to finish binding.
        return result.paymentUrl
    }

    public companion object {
        public object ErrorCode {
            /**
             * This is the code every decode failure in this class carries, so anything matching on
             * it covers all of these endpoints.
             */
            public const val InvalidResponse: String = "bad_response"
        }
    }
}
