package app.api

import app.driver.model.CashOrdersState
import app.driver.model.EndedOnboarding
import app.driver.model.Fine
import app.driver.model.HandoverPhotos
import app.driver.model.PayoutAgencyAcceptResult
import app.driver.model.PushSettings
import app.driver.model.SbpBank
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

class ApiService(
    private val client: DriverApiClient,
    private val settings: SessionStore
) : DriverApi {
    private val json = client.json

    override suspend fun getFines(): List<Fine> {
        val raw = client.request("GET", "fines")
        // The list comes from the "fines" field of the response, not from the root.
        val text = client.readField(raw, "fines")
        return try {
            json.decodeFromString(ListSerializer(Fine.serializer()), text)
        } catch (e: SerializationException) {
            throw ApiException(MSG_BAD_RESPONSE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(MSG_BAD_RESPONSE, "bad_response")
        }
    }

    override suspend fun getSbpBanks(): List<SbpBank> {
        val raw = client.request("GET", "payouts/sbp-banks")
        // The list comes from the "banks" field of the response, not from the root.
        val text = client.readField(raw, "banks")
        return try {
            json.decodeFromString(ListSerializer(SbpBank.serializer()), text)
        } catch (e: SerializationException) {
            throw ApiException(MSG_BAD_RESPONSE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(MSG_BAD_RESPONSE, "bad_response")
        }
    }

    override suspend fun getHandoverPhotos(onboardingId: String): HandoverPhotos {
        val raw = client.request("GET", "onboarding/$onboardingId/handover/photos")
        return try {
            json.decodeFromString(HandoverPhotos.serializer(), raw)
        } catch (e: SerializationException) {
            throw ApiException(MSG_BAD_RESPONSE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(MSG_BAD_RESPONSE, "bad_response")
        }
    }

    override suspend fun setCashShift(onShift: Boolean): CashOrdersState {
        val body = json.encodeToString(CashShiftRequest.serializer(), CashShiftRequest(onShift))
        val raw = client.request("PUT", "shift/cash", body)
        return try {
            json.decodeFromString(CashOrdersState.serializer(), raw)
        } catch (e: SerializationException) {
            throw ApiException(MSG_BAD_RESPONSE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(MSG_BAD_RESPONSE, "bad_response")
        }
    }

    // Returns the last ended onboarding only while no onboarding is running; any parse failure yields null.
    override suspend fun getCurrentOnboarding(): EndedOnboarding? {
        val raw = client.request("GET", "onboarding/current")
        // Malformed JSON or a non-object root gives null instead of an error, unlike the other
        // calls, which throw ApiException.
        val root = runCatching { json.parseToJsonElement(raw) as? JsonObject }.getOrNull() ?: return null
        // A present, non-null "onboarding" means one is still running, so no ended result is
        // reported. A missing key counts as not running.
        if (root["onboarding"] !is JsonNull && root["onboarding"] != null) return null
        val lastEnded = root["last_ended"] ?: return null
        // An explicit JSON null for "last_ended" is treated like an absent key.
        if (lastEnded is JsonNull) return null
        // A non-object "last_ended" fails the cast inside runCatching and yields null. A decoded
        // result with a blank message is also dropped as null.
        return runCatching {
            json.decodeFromString(EndedOnboarding.serializer(), (lastEnded as JsonObject).toString())
        }.getOrNull()?.takeIf { it.message.isNotBlank() }
    }

    override suspend fun setPushSettings(notifyOrderPrice: Boolean): PushSettings {
        val body = json.encodeToString(OrderPricePushRequest.serializer(), OrderPricePushRequest(notifyOrderPrice))
        val raw = client.request("PUT", "push/settings", body)
        return try {
            json.decodeFromString(PushSettings.serializer(), raw)
        } catch (e: SerializationException) {
            throw ApiException(MSG_BAD_RESPONSE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(MSG_BAD_RESPONSE, "bad_response")
        }
    }

    override suspend fun acceptAgencyEdition(agency: String, sig: String): PayoutAgencyAcceptResult {
        val body = json.encodeToString(AgencyAcceptRequest.serializer(), AgencyAcceptRequest(agency, sig))
        val raw = client.request("POST", "payouts/agency-edition/accept", body)
        return try {
            json.decodeFromString(PayoutAgencyAcceptResult.serializer(), raw)
        } catch (e: SerializationException) {
            throw ApiException(MSG_BAD_RESPONSE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(MSG_BAD_RESPONSE, "bad_response")
        }
    }

    companion object {
        /**
         * This text appears in every bad_response ApiException and is written for the driver.
         */
        private const val MSG_BAD_RESPONSE =
            "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк."
    }
}
