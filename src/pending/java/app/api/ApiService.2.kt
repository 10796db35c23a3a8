package app.api

import app.driver.model.InstantSerializer
import app.driver.model.Onboarding
import app.driver.model.Payout
import app.driver.model.PayoutAgencyCode
import app.driver.model.RentalDraft
import app.driver.model.SmsCodeSession
import java.time.Duration
import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

class ApiService(
    public val client: HttpClient,
    private val settings: SessionStore,
) {
    companion object

    private val json: Json
        get() = client.json

    suspend fun createPayout(idempotencyKey: String, quoteId: String, code: String): Payout {
        val body = json.encodeToString(
            PayoutSmsCodeConfirmRequest.serializer(),
            PayoutSmsCodeConfirmRequest(quoteId, code),
        )
        val raw = client.request(
            "POST",
            "payouts",
            body = body,
            extraHeaders = mapOf("Idempotency-Key" to idempotencyKey),
        )
        // Only the part under the "payout" key is decoded.
        val source = client.unwrapEnvelope(raw, "payout")
        return try {
            json.decodeFromString(Payout.serializer(), source)
        } catch (_: kotlinx.serialization.SerializationException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                "bad_response",
            )
        } catch (_: IllegalArgumentException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                "bad_response",
            )
        }
    }

    suspend fun getOnboarding(): Onboarding? {
        val raw = client.request("GET", "onboarding/current")
        // Сервер может вернуть тело без объекта или `{ "onboarding": null }` —
        // это валидный ответ, не ошибка.
        val root = runCatching { json.parseToJsonElement(raw) as? JsonObject }.getOrNull() ?: return null
        val onboardingEl = root["onboarding"] ?: return null
        if (onboardingEl is JsonNull) return null
        // Decode errors here are not turned into bad_response and reach the caller unchanged.
        return json.decodeFromString(Onboarding.serializer(), onboardingEl.toString())
    }

    suspend fun requestCardConsentCode(
        textSha256: String,
        agreedAtClient: Instant,
        clientTs: Instant,
    ): SmsCodeSession {
        val body = json.encodeToString(
            CardConsentCodeRequest.serializer(),
            CardConsentCodeRequest(
                textSha256 = textSha256,
                agreedAtClient = agreedAtClient,
                clientTs = clientTs,
            ),
        )
        val raw = client.request("POST", "card-consent/request-code", body = body)
        return try {
            json.decodeFromString(SmsCodeSession.serializer(), raw)
        } catch (_: kotlinx.serialization.SerializationException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                "bad_response",
            )
        } catch (_: IllegalArgumentException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                "bad_response",
            )
        }
    }

    /**
     * Возвращает активную бронь водителя или null. Любую ошибку трактуем как "нет брони".
     */
    suspend fun getCurrentRental(): RentalDraft? = try {
        val raw = client.request("GET", "rentals/current")
        try {
            json.decodeFromString(RentalDraft.serializer(), raw)
        } catch (_: kotlinx.serialization.SerializationException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                "bad_response",
            )
        } catch (_: IllegalArgumentException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                "bad_response",
            )
        }
    } catch (_: Throwable) {
        null
    }

    suspend fun requestAgencyEditionCode(): PayoutAgencyCode {
        val data = client.request(method = "POST", path = "payouts/agency-edition/request-code")
        val response = try {
            json.decodeFromString(AgencyCodeResponse.serializer(), data)
        } catch (_: kotlinx.serialization.SerializationException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                "bad_response",
            )
        } catch (_: IllegalArgumentException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                "bad_response",
            )
        }
        // Captured once, so that both countdowns below are measured from the same moment.
        val now = Instant.now()
        // Used when the server gives no code length.
        val codeLength = response.codeLength ?: 5
        // resendAfter приходит либо числом секунд, либо моментом времени.
        val resendAfterSeconds = response.resendAfterSeconds
            ?: run {
                val element = response.resendAfter
                when {
                    element == null -> null
                    element is JsonPrimitive -> {
                        val integer = element.intOrNull
                        when {
                            // A numeric string such as "30" is also read here as an integer.
                            integer != null -> if (integer < 0) 0 else integer
                            element.isString -> element.content
                                .let { raw -> runCatching { InstantSerializer.parseInstant(raw) }.getOrNull() }
                                ?.let { instant ->
                                    Duration.between(now, instant).seconds
                                        .coerceIn(0, Int.MAX_VALUE.toLong())
                                        .toInt()
                                }

                            else -> null
                        }
                    }

                    else -> null
                }
            }
            ?: 45
        // Resend is offered when the server reused an earlier code, or when it neither sent nor
        // accepted one.
        val resendAvailable = response.reused || (!response.sent && !response.accepted)
        // expiresInSeconds wins over expiresAt. When both are missing, the value stays null.
        val expiresInSeconds = response.expiresInSeconds ?: response.expiresAt?.let { expiresAt ->
            Duration.between(now, expiresAt).seconds
                .coerceIn(0, Int.MAX_VALUE.toLong())
                .toInt()
        }
        return PayoutAgencyCode(
            session = SmsCodeSession(
                phone = response.phone,
                codeLength = codeLength,
                resendAfterSeconds = resendAfterSeconds,
                resendAvailable = resendAvailable,
                expiresInSeconds = expiresInSeconds,
            ),
            accepted = response.accepted,
        )
    }

    /**
     * Запрашивает SMS-код для подписи дополнения.
     */
    suspend fun requestAmendmentSignCode(amendmentId: String): SmsCodeSession {
        val raw = client.request("POST", "amendments/$amendmentId/sign/request-code")
        return try {
            json.decodeFromString(SmsCodeSession.serializer(), raw)
        } catch (_: kotlinx.serialization.SerializationException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                "bad_response",
            )
        } catch (_: IllegalArgumentException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                "bad_response",
            )
        }
    }
}
