package app.api

import app.driver.model.BoundCard
import app.driver.model.BoundCardList
import app.driver.model.CarrierDocInput
import app.driver.model.CarrierDocs
import app.driver.model.RulesEdition
import app.driver.model.SmsCodeSession
import kotlinx.serialization.SerializationException
import java.net.URLEncoder

/**
 * Each call sends one request through client and turns an undecodable reply into NetworkError with
 * code "bad_response". The same text is repeated in every method, so a change to it must be made
 * in each copy.
 */
class ApiService(
    val client: ApiClient,
    val session: ApiSession,
) : Api {

    companion object

    suspend fun requestPhoneCode(phone: String): SmsCodeSession {
        val json = client.json
        val body = json.encodeToString(PhoneCodeRequest.serializer(), PhoneCodeRequest(phone))
        val response = client.request("POST", "profile/phone/request-code", body)
        // SerializationException is a subclass of IllegalArgumentException, so this catch must
        // stay above the next one or it is never reached. Both produce the same user message with
        // code "bad_response".
        try {
            // Only decoding sits inside try, so failures thrown by client.request pass through
            // unchanged. Only an unreadable reply becomes "bad_response".
            return client.json.decodeFromString(SmsCodeSession.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        } catch (e: IllegalArgumentException) {
            // Decoding a reply that parses but does not form a valid value of the target type can
            // throw a plain IllegalArgumentException. It is mapped to the same error so callers
            // handle a single case.
            throw NetworkError(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        }
    }

    suspend fun removeCard(cardId: String): List<BoundCard> {
        // A literal '+' in the id is percent-encoded as %2B here, before the replace below runs.
        // The replace therefore only rewrites spaces. For example "a b+c" becomes "a+b%2Bc" and
        // then "a%20b%2Bc".
        val encoded = URLEncoder.encode(cardId, Charsets.UTF_8.name())
        // URLEncoder turns spaces into '+', but a path segment needs %20
        val path = "card/" + encoded.replace("+", "%20")
        val response = client.request("DELETE", path)
        // This val is assigned only inside try. Every catch throws, so the return below always
        // sees it set.
        val result: BoundCardList
        try {
            result = client.json.decodeFromString(BoundCardList.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        } catch (e: IllegalArgumentException) {
            throw NetworkError(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        }
        // The reply is the card list after removal, so callers get the remaining cards without a
        // second request.
        return result.cards
    }

    suspend fun requestOnboardingSignCode(onboardingId: String): SmsCodeSession {
        val path = "onboarding/" + onboardingId + "/sign/request-code"
        // No body is sent. The onboarding id in the path is the only input.
        val response = client.request("POST", path)
        try {
            return client.json.decodeFromString(SmsCodeSession.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        } catch (e: IllegalArgumentException) {
            throw NetworkError(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        }
    }

    suspend fun disputeFine(fineId: String, reason: String) {
        val path = "fines/" + fineId + "/dispute"
        val json = client.json
        // No reply is decoded here, so this call never raises "bad_response".
        sendRequest("POST", path, json.encodeToString(FineDisputeRequest.serializer(), FineDisputeRequest(reason)))
    }

    suspend fun getRentalRules(rulesId: Int): RulesEdition {
        // The id is appended in decimal, so 12 gives "rental-rules/12".
        val path = "rental-rules/" + rulesId
        val response = client.request("GET", path)
        try {
            return client.json.decodeFromString(RulesEdition.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        } catch (e: IllegalArgumentException) {
            throw NetworkError(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        }
    }

    suspend fun getEarningsToday(): Double {
        val response = client.request("GET", "balance/earnings/today")
        // Declared outside try so it can be read after the catch blocks. That works because each
        // catch throws.
        val result: EarningsToday
        try {
            result = client.json.decodeFromString(EarningsToday.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        } catch (e: IllegalArgumentException) {
            throw NetworkError(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        }
        // Only the amount field is returned. Any other fields of the reply are dropped.
        return result.amount
    }

    suspend fun updateCarrierDocs(carrierId: String, input: CarrierDocInput): CarrierDocs {
        val json = client.json
        val body = json.encodeToString(CarrierDocInput.serializer(), input)
        val path = "profile/carrier-docs/" + carrierId
        // The whole input is sent as the PUT body. The reply is decoded as the stored docs, not
        // echoed from input.
        val response = client.request("PUT", path, body)
        try {
            return client.json.decodeFromString(CarrierDocs.serializer(), response)
        } catch (e: SerializationException) {
            throw NetworkError(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        } catch (e: IllegalArgumentException) {
            throw NetworkError(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        }
    }
}
