package app.api

import android.content.Context
import app.driver.model.AccountDeletionState
import app.driver.model.ActivePromoCode
import app.driver.model.HandoverPhotosViewed
import app.driver.model.LoyaltyStatus
import app.driver.model.PayoutCardBinding
import app.driver.model.VerificationStatus
import kotlinx.serialization.SerializationException

class ApiService(
    private val client: DriverApiClient,
    private val settings: SessionStore,
) {
    companion object {
        fun defaultBaseUrl(): String {
            // The placeholder check runs on trimmed, lower-cased text, so case and surrounding
            // spaces don't matter; normalizeBaseUrl still receives the untouched value.
            val normalized = AppConfig.baseUrl.trim().lowercase()
            return if (normalized.isEmpty() || normalized.contains("driver.example.com")) {
                "http://10.0.2.2:8000/api/v1/"
            } else {
                AppConfig.normalizeBaseUrl(AppConfig.baseUrl)
            }
        }

        fun clearSession(context: Context) = SessionStore.clearSession(context)

        /**
         * Builds a new SessionStore from the context on every call instead of using an instance's
         * settings.
         */
        fun ensureDeviceId(context: Context): String = SessionStore(context).ensureDeviceId()
    }

    suspend fun fetchAccountDeletion(): AccountDeletionState {
        // Transport errors from request are raised outside the try and reach the caller unchanged;
        // only decoding failures become bad_response.
        val data = client.request("GET", "account/deletion")
        return try {
            // Both catch branches throw the same bad_response error, so a malformed body always
            // reaches the user as one message.
            client.json.decodeFromString(AccountDeletionState.serializer(), data)
        } catch (exc: SerializationException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        } catch (exc: IllegalArgumentException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        }
    }

    suspend fun fetchLoyalty(): LoyaltyStatus {
        val data = client.request("GET", "loyalty")
        return try {
            client.json.decodeFromString(LoyaltyStatus.serializer(), data)
        } catch (exc: SerializationException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        } catch (exc: IllegalArgumentException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        }
    }

    /**
     * `POST /payouts/requisites/card` без тела; возвращает `PayoutCardBinding`.
     */
    suspend fun submitCardRequisites(): PayoutCardBinding {
        val data = client.request("POST", "payouts/requisites/card")
        return try { client.json.decodeFromString(PayoutCardBinding.serializer(), data) } catch (exc: SerializationException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        } catch (exc: IllegalArgumentException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        }
    }

    /**
     * Активный промокод. `GET /promo-code/active`.
     *
     * Ответ разворачивается по полю `promo_code`. Любая ошибка ⇒ `null`
     * (caller скрывает баннер).
     */
    suspend fun fetchActivePromoCode(): ActivePromoCode? = try {
        val data = client.request("GET", "promo-code/active")
        // Only the promo_code field is decoded, not the whole response body.
        val inner = client.readField(data, "promo_code")
        // The ApiException thrown here never reaches the caller: the outer catch turns it into
        // null, as it does for any network failure.
        try { client.json.decodeFromString(ActivePromoCode.serializer(), inner) } catch (exc: SerializationException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        } catch (exc: IllegalArgumentException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        }
    } catch (_: Throwable) {
        // Любая ошибка (сеть, разбор) ⇒ `null`: баннер скрыт.
        null
    }

    /**
     * Водитель посмотрел все фото передачи. `POST
     * /onboarding/{id}/handover/photos/viewed`; в теле — хэш показанного
     * набора фото.
     */
    suspend fun markHandoverPhotosViewed(
        onboardingId: String,
        photosSha256: String,
    ): HandoverPhotosViewed {
        // The body is encoded before the request, so an encoding failure happens without any
        // network call.
        val payload = client.json.encodeToString(PhotosShaRequest.serializer(), PhotosShaRequest(photosSha256))
        val data = client.request(
            "POST",
            "onboarding/${onboardingId}/handover/photos/viewed",
            json = payload,
        )
        return try { client.json.decodeFromString(HandoverPhotosViewed.serializer(), data) } catch (exc: SerializationException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        } catch (exc: IllegalArgumentException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        }
    }

    /**
     * Отправка верификации. `POST /verification/submit`.
     */
    suspend fun submitVerification(): VerificationStatus {
        // Sent without a body, the same as the card requisites call.
        val data = client.request("POST", "verification/submit")
        return try { client.json.decodeFromString(VerificationStatus.serializer(), data) } catch (exc: SerializationException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        } catch (exc: IllegalArgumentException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        }
    }

}
