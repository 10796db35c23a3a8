package app.api

import app.driver.model.Amendment
import app.driver.model.CarReturn
import app.driver.model.CarReturnOptions
import app.driver.model.CarTelemetry
import app.driver.model.PdnConsent
import app.driver.model.PepAgreement
import app.driver.model.SmsCodeSession
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

// Endpoint calls of the API service: each one fetches a response from the server
// and decodes it, raising a read error when that fails.
class ApiService(
    private val client: DriverApiClient,
    private val settings: SessionStore,
) : ApiService2 {
    companion object

    suspend fun getCarReturnOptions(): CarReturnOptions {
        // Errors from client.request are not caught here and reach the caller unchanged. Only
        // decoding failures become ServerNotice.
        val raw = client.request("GET", "car/return-options")
        return try {
            // SerializationException extends IllegalArgumentException, so the second catch only
            // sees other IllegalArgumentExceptions thrown while decoding. Both map to the same
            // notice with code "bad_response", and the cause is not attached, so callers cannot
            // tell which endpoint or field failed.
            client.json.decodeFromString(CarReturnOptions.serializer(), raw)
        } catch (e: kotlinx.serialization.SerializationException) {
            throw ServerNotice("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ServerNotice("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    suspend fun getCarReturns(): List<CarReturn> {
        val raw = client.request("GET", "car/returns")
        // The server may answer with null instead of an empty list.
        val result = try {
            client.json.decodeFromString(ListSerializer(CarReturn.serializer()).nullable, raw)
        } catch (e: kotlinx.serialization.SerializationException) {
            throw ServerNotice("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ServerNotice("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
        // A null body becomes an empty list, so callers never receive null.
        return result ?: emptyList()
    }

    suspend fun getPdnConsent(): PdnConsent {
        val raw = client.request("GET", "pdn-consent")
        return try {
            client.json.decodeFromString(PdnConsent.serializer(), raw)
        } catch (e: kotlinx.serialization.SerializationException) {
            throw ServerNotice("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ServerNotice("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    suspend fun getPendingAmendments(): List<Amendment> {
        val body = client.request("GET", "amendments/pending")
        // Decoding runs on what extract returns for "amendments", not on the whole body. A failure
        // inside extract is outside the try and is not turned into "bad_response".
        val inner = client.extract(body, "amendments")
        return try {
            // Unlike getCarReturns, the list serializer is not nullable here, so a null value
            // fails as "bad_response" instead of becoming an empty list.
            client.json.decodeFromString(ListSerializer(Amendment.serializer()), inner)
        } catch (e: kotlinx.serialization.SerializationException) {
            throw ServerNotice("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ServerNotice("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    suspend fun getCarTelemetry(): CarTelemetry {
        val raw = client.request("GET", "car/telemetry")
        return try {
            client.json.decodeFromString(CarTelemetry.serializer(), raw)
        } catch (e: kotlinx.serialization.SerializationException) {
            throw ServerNotice("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ServerNotice("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    suspend fun getPepAgreement(): PepAgreement {
        val raw = client.request("GET", "pep-agreement")
        return try {
            client.json.decodeFromString(PepAgreement.serializer(), raw)
        } catch (e: kotlinx.serialization.SerializationException) {
            throw ServerNotice("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ServerNotice("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    suspend fun requestPhoneCode(phone: String): SmsCodeSession {
        // The phone goes into the request body exactly as passed, with no formatting or validation
        // here.
        val bodyJson = client.json.encodeToString(PhoneRequest.serializer(), PhoneRequest(phone))
        val raw = client.request("POST", "auth/phone/request-code", bodyJson)
        return try {
            client.json.decodeFromString(SmsCodeSession.serializer(), raw)
        } catch (e: kotlinx.serialization.SerializationException) {
            throw ServerNotice("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ServerNotice("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }
}
