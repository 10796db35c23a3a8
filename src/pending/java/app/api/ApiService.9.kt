package app.api

import app.driver.model.CarDocumentItem
import app.driver.model.CatalogCar
import app.driver.model.Payout
import app.driver.model.PayoutAvailability
import app.driver.model.PayoutCardBinding
import app.driver.model.PayoutQuote
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer

// Payout, car and document requests of ApiService: each sends a request, decodes the JSON
// reply and rethrows decoding failures as ApiException.
class ApiService(
    val http: ApiHttpClient,
    val settings: ApiSettings,
) : DriverApi {

    companion object

    override suspend fun getCardRequisites(id: Long): PayoutCardBinding {
        // Exceptions from http.request are outside the try and reach the caller unchanged. Only
        // decoding failures become the bad_response ApiException.
        val body = http.request("GET", "payouts/requisites/card/$id")
        try {
            return http.json.decodeFromString(PayoutCardBinding.serializer(), body)
        } catch (e: SerializationException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * The reply body is dropped, so callers learn only whether http.request threw.
     */
    override suspend fun sendRequest(method: String, requestPath: String, bodyText: String?) {
        http.request(method, requestPath, bodyText)
    }

    override suspend fun getPayoutQuote(amount: Double, rekiziteId: Long): PayoutQuote {
        val client = http
        // The body is encoded with the same json instance later used to decode the reply, so both
        // directions share one configuration.
        val requestBody = client.json.encodeToString(PayoutQuoteRequest.serializer(), PayoutQuoteRequest(amount, rekiziteId))
        val body = client.request("POST", "payouts/quote", requestBody)
        try {
            return http.json.decodeFromString(PayoutQuote.serializer(), body)
        } catch (e: SerializationException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    override suspend fun cancelPayout(id: Long): Payout {
        val body = http.request("POST", "payouts/$id/cancel")
        // The payout object is nested under the "payout" key of the reply.
        val payoutJson = http.unwrap(body, "payout")
        try {
            return http.json.decodeFromString(Payout.serializer(), payoutJson)
        } catch (e: SerializationException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    override suspend fun getPayouts(): List<Payout> {
        val body = http.request("GET", "payouts")
        // The list sits under the "payouts" key of the reply and is unwrapped before decoding. The
        // list serializer needs a JSON array; an object here ends in bad_response.
        val listJson = http.unwrap(body, "payouts")
        try {
            return http.json.decodeFromString(ListSerializer(Payout.serializer()), listJson)
        } catch (e: SerializationException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * Unlike getPayouts and cancelPayout, the car is decoded from the whole reply body with no
     * unwrap.
     */
    override suspend fun getVehicle(id: String): CatalogCar {
        val body = http.request("GET", "cars/$id")
        try {
            return http.json.decodeFromString(CatalogCar.serializer(), body)
        } catch (e: SerializationException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    override suspend fun getAvailablePayouts(): PayoutAvailability {
        val body = http.request("GET", "payouts/available")
        try {
            return http.json.decodeFromString(PayoutAvailability.serializer(), body)
        } catch (e: SerializationException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    override suspend fun getCarDocuments(): List<CarDocumentItem> {
        val body = http.request("GET", "car/documents")
        // The documents list is nested under the "documents" key and decoded the same way as the
        // payouts list.
        val listJson = http.unwrap(body, "documents")
        try {
            return http.json.decodeFromString(ListSerializer(CarDocumentItem.serializer()), listJson)
        } catch (e: SerializationException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }
}
