/*
 * Wraps the driver backend's REST endpoints for the app. Each method builds a path and, where
 * needed, a JSON body with client.json, sends it through DriverApiClient.request, and decodes the
 * reply into a model from app.driver.model. Most methods turn SerializationException and
 * IllegalArgumentException from decoding into an ApiException with code "bad_response". Errors
 * thrown by the request itself reach callers unchanged, and a few calls return null on any failure
 * instead. Replies wrapped in an object are unpacked with client.readField before decoding.
 * SessionStore is touched only through setJwt: the sign-in calls store the returned token, and
 * logout and sessionLost clear it.
 */
package app.api

import android.content.Context
import app.driver.model.AccountDeletionState
import app.driver.model.BalanceInfo
import app.driver.model.NextChargeInfo
import app.driver.model.CommissionRates
import app.driver.model.LedgerEntry
import app.driver.model.MoneyOperation
import app.driver.model.CardStatus
import app.driver.model.CardCharge
import app.driver.model.CardConsentStatus
import app.driver.model.CardConsentAcceptResult
import app.driver.model.CardConsentWithdrawResult
import app.driver.model.PdnAcceptResult
import app.driver.model.LegalArchive
import app.driver.model.LegalEditionText
import app.driver.model.AnalyticsSummary
import app.driver.model.Availability
import app.driver.model.DriverSession
import app.driver.model.DriverSavings
import app.driver.model.ShiftState
import app.driver.model.CatalogModel
import app.driver.model.DriverUser
import app.driver.model.RentalContract
import app.driver.model.OnboardingDocumentText
import app.driver.model.PayoutAgencyEdition
import app.driver.model.AppVersionInfo
import app.driver.model.SimLostReport
import app.driver.model.TransactionStatus
import app.driver.model.ActivePromoCode
import app.driver.model.Amendment
import app.driver.model.BoundCard
import app.driver.model.BoundCardList
import app.driver.model.CarDocumentItem
import app.driver.model.CarReturn
import app.driver.model.CarReturnOptions
import app.driver.model.CarTelemetry
import app.driver.model.CarrierDocInput
import app.driver.model.CarrierDocs
import app.driver.model.CashOrdersState
import app.driver.model.CatalogCar
import app.driver.model.ContractFiles
import app.driver.model.DocumentViewMark
import app.driver.model.DriverExpenses
import app.driver.model.DriverHourMap
import app.driver.model.DriverInsights
import app.driver.model.EndedOnboarding
import app.driver.model.Fine
import app.driver.model.HandoverPhotos
import app.driver.model.HandoverPhotosViewed
import app.driver.model.InstantSerializer
import app.driver.model.LegalEditions
import app.driver.model.LoyaltyStatus
import app.driver.model.MobileIdStart
import app.driver.model.MobileIdState
import app.driver.model.DriverHandover
import app.driver.model.Onboarding
import app.driver.model.PaginationState
import app.driver.model.PaymentMethod
import app.driver.model.Payout
import app.driver.model.PayoutAgencyAcceptResult
import app.driver.model.PayoutAgencyCode
import app.driver.model.PayoutAvailability
import app.driver.model.PayoutCardBinding
import app.driver.model.PayoutQuote
import app.driver.model.PayoutRequisite
import app.driver.model.PdnConsent
import app.driver.model.PepAcceptResult
import app.driver.model.PepAgreement
import app.driver.model.Period
import app.driver.model.PhoneStatus
import app.driver.model.PushMessage
import app.driver.model.PushSettings
import app.driver.model.PushSettingsSerializer
import app.driver.model.RentalDraft
import app.driver.model.RentalRulesStatus
import app.driver.model.RulesEdition
import app.driver.model.SbpBank
import app.driver.model.ShownDoc
import app.driver.model.SigningStatus
import app.driver.model.SmsCodeSession
import app.driver.model.TopUpResult
import app.driver.model.TransactionDetail
import app.driver.model.VerificationStatus
import java.net.URLEncoder
import java.time.Duration
import java.time.Instant
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

// The names the callers and the pieces give this class and the signed-in driver.
typealias ApiService2 = ApiService
/**
 * ApiServiceImpl and ApiService2 add no behaviour. Both resolve to this one class, so any change
 * here reaches every caller that uses either alias.
 */
typealias ApiServiceImpl = ApiService
/**
 * DriverProfile and User are both DriverUser, so AuthResponse's user and driver fields decode into
 * the same model. Which of the two a reply fills depends only on the endpoint: loginDriver and
 * verifyDriver read driver, while finishMobileAuth and verifySmsCode read user.
 */
typealias DriverProfile = DriverUser
typealias User = DriverUser

/**
 * Holds the HTTP client and the session store. The client's json instance encodes every body and
 * decodes every reply. The session store is used only to write or clear the token. The override
 * functions below are the members required by DriverApi; the rest are extra calls the screens use
 * directly.
 */
class ApiService(
    val client: DriverApiClient,
    private val settings: SessionStore,
) : DriverApi {
    /**
     * The id is inserted into the path as given. Unlike deleteCard, nothing is URL-encoded, so the
     * id must already be a plain path segment.
     */
    suspend fun getPushMessages(id: String): PushMessage {
        val data = client.request("GET", "push/messages/$id")
        // Only decoding sits inside the try. A failure of client.request propagates with its own
        // exception. A reply that is malformed or does not match PushMessage becomes ApiException
        // with the user-facing message and code bad_response.
        try {
            return client.json.decodeFromString(PushMessage.serializer(), data)
        } catch (e: SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * Confirms a profile phone number with an SMS code. It pairs with requestPhoneCode, which uses
     * the same profile/phone prefix. The phone and code travel together in PhoneConfirmRequest,
     * and the reply is the phone's new status.
     */
    suspend fun confirmPhone(phone: String, code: String): PhoneStatus {
        val body = client.json.encodeToString(
            PhoneConfirmRequest.serializer(),
            PhoneConfirmRequest(phone = phone, code = code)
        )
        // The positional true flag also appears in the other code-confirming calls, such as
        // acceptPepAgreement and confirmAmendmentSign; its effect is defined by
        // DriverApiClient.request.
        val data = client.request("POST", "profile/phone/confirm", body, true)
        try {
            return client.json.decodeFromString(PhoneStatus.serializer(), data)
        } catch (e: SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * Uses the hand-written PushSettingsSerializer instead of a generated one. setPushSettings
     * decodes its reply with the same serializer, so both calls map the JSON identically.
     */
    suspend fun getPushSettings(): PushSettings {
        val data = client.request("GET", "push/settings")
        try {
            return client.json.decodeFromString(PushSettingsSerializer, data)
        } catch (e: SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    suspend fun confirmOnboardingSign(
        onboardingId: String,
        code: String,
        pdnConsents: List<PdnConsentSubmitItem>
    ): Onboarding {
        // buildListBody serializes the SMS code together with the consents the driver saw. An
        // empty list is sent as null instead of [].
        val body = buildListBody(code, pdnConsents)
        // The timeout of 45 matches the other signing confirmations: acceptPepAgreement,
        // acceptCardConsent, updatePdnConsent and confirmAmendmentSign.
        val data = client.request(
            "POST",
            "onboarding/$onboardingId/sign/confirm",
            body,
            true,
            timeout = 45
        )
        try {
            return client.json.decodeFromString(Onboarding.serializer(), data)
        } catch (e: SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    // POST documents/{id}/view отмечает просмотр документа.
    suspend fun viewDocument(
        documentId: Long,
        textSha256: String,
        paginationState: PaginationState
    ): DocumentViewMark {
        // The body carries the caller's SHA-256 of the document text and PaginationState.value,
        // not the enum itself, under the field event.
        val body = client.json.encodeToString(
            DocumentViewRequest.serializer(),
            DocumentViewRequest(
                textSha256 = textSha256,
                event = paginationState.value
            )
        )
        // documentId is a Long, so the path segment is its decimal digits, for example
        // documents/42/view.
        val data = client.request("POST", "documents/$documentId/view", body)
        try {
            return client.json.decodeFromString(DocumentViewMark.serializer(), data)
        } catch (e: SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * Lists the files of one contract. contractId goes into the path as given, as it does in
     * contractInspections.
     */
    suspend fun getContractDocuments(contractId: String): ContractFiles {
        val data = client.request("GET", "contracts/$contractId/documents")
        try {
            return client.json.decodeFromString(ContractFiles.serializer(), data)
        } catch (e: SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    // Ошибки обновления баланса не пробрасываются.
    suspend fun refreshBalance() {
        // sendRequest already drops the reply body. runCatching also discards the Result, so
        // neither network nor server errors reach the caller, and the caller cannot tell whether
        // the refresh happened.
        runCatching {
            sendRequest("POST", "balance/refresh", null)
        }
    }


    /**
     * Shortcut to client.json. The newer methods below therefore encode and decode with exactly
     * the configuration the older methods reach through client.json.
     */
    val json: Json
        get() = client.json

    /**
     * Creates a payout for a quoteId that a caller got earlier, together with an optional SMS
     * code; a null code is serialized as given. The caller's idempotencyKey goes into the
     * Idempotency-Key header, so a retry of the same payout should reuse the same key.
     */
    suspend fun createPayout(idempotencyKey: String, quoteId: String, code: String?): Payout {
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
        // The payout object sits under the payout key. readField runs before the try, so anything
        // it throws for a reply without that key is not converted to bad_response here.
        val source = client.readField(raw, "payout")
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

    /**
     * Returns the running onboarding or null. Traced cases: a body that does not parse, or parses
     * to an array, gives null; {} gives null; {"onboarding": null} gives null. Any other value is
     * decoded.
     */
    suspend fun getOnboarding(): Onboarding? {
        val raw = client.request("GET", "onboarding/current")
        // Сервер может вернуть тело без объекта или `{ "onboarding": null }` —
        // это валидный ответ, не ошибка.
        val root = runCatching { json.parseToJsonElement(raw) as? JsonObject }.getOrNull() ?: return null
        val onboardingEl = root["onboarding"] ?: return null
        if (onboardingEl is JsonNull) return null
        // This decode has no try around it. A malformed onboarding value surfaces as the
        // serialization exception itself, not as the bad_response ApiException.
        return json.decodeFromString(Onboarding.serializer(), onboardingEl.toString())
    }

    /**
     * Asks for the SMS code that confirms the card consent. The body pairs the hash of the consent
     * text with two client instants: agreedAtClient is sent as agreedAt and clientTs as holderAt.
     */
    suspend fun requestCardConsentCode(
        textSha256: String,
        agreedAtClient: Instant,
        clientTs: Instant,
    ): SmsCodeSession {
        val body = json.encodeToString(
            CardConsentCodeRequest.serializer(),
            CardConsentCodeRequest(textSha256, agreedAt = agreedAtClient, holderAt = clientTs),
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
        // The inner catches rethrow ApiException, but the outer catch of Throwable takes that too,
        // along with any error from client.request. Every failure therefore ends as null, and the
        // caller cannot tell "no booking" from a failed call.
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

    /**
     * Requests the SMS code for accepting the payout agency edition. It then normalises the
     * loosely typed reply into a PayoutAgencyCode, filling defaults where fields are missing.
     */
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
        // A single instant is taken before both derived durations, so resendAfter and expiresAt
        // are measured from the same moment.
        val now = Instant.now()
        // A reply without codeLength is treated as a code of length 5.
        val codeLength = response.codeLength ?: 5
        // resendAfter приходит либо числом секунд, либо моментом времени.
        val resendAfterSeconds = response.resendAfterSeconds
            ?: run {
                // The fallback chain works as follows. An explicit resendAfterSeconds wins and is
                // used as sent. Otherwise an integer resendAfter is used with negatives raised to
                // 0, so -5 gives 0 and 30 gives 30. A string resendAfter is parsed as an instant
                // and its distance from now is clamped to 0..Int.MAX_VALUE, so 40 s ahead gives 40
                // and a past instant gives 0. Anything else ends at 45.
                val element = response.resendAfter
                when {
                    element == null -> null
                    element is JsonPrimitive -> {
                        val integer = element.intOrNull
                        when {
                            integer != null -> if (integer < 0) 0 else integer
                            // runCatching around parseInstant turns a malformed date string into
                            // null, which then falls through to the default of 45 instead of
                            // throwing.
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
        // The session's reused flag is true when the server says reused, or when it neither sent a
        // code nor reports the edition as accepted. For example, sent=false and accepted=false
        // gives true, while sent=true and reused=false gives false.
        val resendAvailable = response.reused || (!response.sent && !response.accepted)
        // expiresInSeconds is taken from the reply directly. Failing that, expiresAt is measured
        // against now and clamped like resendAfter; otherwise it stays null. Unlike the resend
        // delay, it has no default.
        val expiresInSeconds = response.expiresInSeconds ?: response.expiresAt?.let { expiresAt ->
            Duration.between(now, expiresAt).seconds
                .coerceIn(0, Int.MAX_VALUE.toLong())
                .toInt()
        }
        // alreadyAccepted carries the raw accepted flag beside the normalised session fields
        // computed above.
        return PayoutAgencyCode(
            session = SmsCodeSession(
                phone = response.phone,
                codeLength = codeLength,
                resendAfterSeconds = resendAfterSeconds,
                reused = resendAvailable,
                expiresInSeconds = expiresInSeconds,
            ),
            alreadyAccepted = response.accepted,
        )
    }

    /**
     * Запрашивает SMS-код для подписи дополнения.
     */
    suspend fun requestAmendmentSignCode(amendmentId: String): SmsCodeSession {
        // amendmentId goes into the path as given. The code this starts is later posted by
        // confirmAmendmentSign together with the text hash.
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


    /**
     * Requests an SMS code for changing the profile phone. The local json shadows the property of
     * the same name but is the same client.json instance.
     */
    suspend fun requestPhoneCode(phone: String): SmsCodeSession {
        val json = client.json
        val body = json.encodeToString(PhoneCodeRequest.serializer(), PhoneCodeRequest(phone))
        val response = client.request("POST", "profile/phone/request-code", body)
        try {
            return client.json.decodeFromString(SmsCodeSession.serializer(), response)
        } catch (e: SerializationException) {
            // This message is spelled with Unicode escapes, and it is thrown with the same
            // bad_response code as in the calls that use plain-text messages.
            throw ApiException(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        } catch (e: IllegalArgumentException) {
            throw ApiException(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        }
    }

    /**
     * Unbinds a card and returns the card list taken from the reply's cards field. setMainCard
     * returns the same model.
     */
    suspend fun deleteCard(cardId: String): List<BoundCard> {
        // URLEncoder also escapes reserved characters such as / and ?, which keeps the id inside
        // one path segment. For example, "ab 1/2" becomes "ab+1%2F2" here and "ab%201%2F2" after
        // the replace.
        val encoded = URLEncoder.encode(cardId, Charsets.UTF_8.name())
        // URLEncoder turns spaces into '+', but a path segment needs %20
        val path = "card/" + encoded.replace("+", "%20")
        val response = client.request("DELETE", path)
        val result: BoundCardList
        try {
            result = client.json.decodeFromString(BoundCardList.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        } catch (e: IllegalArgumentException) {
            throw ApiException(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        }
        // Only the cards list leaves this method; any other fields of BoundCardList are dropped.
        return result.cards
    }

    /**
     * Requests the SMS code for signing the onboarding. That code is later sent through
     * confirmOnboardingSign for the same onboardingId. The id is concatenated into the path as
     * given.
     */
    suspend fun requestOnboardingSignCode(onboardingId: String): SmsCodeSession {
        val path = "onboarding/" + onboardingId + "/sign/request-code"
        val response = client.request("POST", path)
        try {
            return client.json.decodeFromString(SmsCodeSession.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        } catch (e: IllegalArgumentException) {
            throw ApiException(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        }
    }

    /**
     * Posts the driver's reason for disputing a fine through sendRequest. The reply is ignored, so
     * a normal return means only that the request did not throw.
     */
    suspend fun disputeFine(fineId: String, reason: String) {
        val path = "fines/" + fineId + "/dispute"
        val json = client.json
        sendRequest("POST", path, json.encodeToString(FineDisputeRequest.serializer(), FineDisputeRequest(reason)))
    }

    /**
     * Fetches one edition of the rental rules by numeric id, for example rental-rules/3.
     * getEdition(version) forwards here. The no-argument getRentalRules further down returns a
     * RulesStatus model instead.
     */
    suspend fun getRentalRules(rulesId: Int): RulesEdition {
        val path = "rental-rules/" + rulesId
        val response = client.request("GET", path)
        try {
            return client.json.decodeFromString(RulesEdition.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        } catch (e: IllegalArgumentException) {
            throw ApiException(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        }
    }

    suspend fun getEarningsToday(): Double {
        val response = client.request("GET", "balance/earnings/today")
        val result: EarningsResponse
        try {
            result = client.json.decodeFromString(EarningsResponse.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        } catch (e: IllegalArgumentException) {
            throw ApiException(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        }
        // Only the earnings field is returned. Any other fields of the reply are dropped.
        return result.earnings
    }

    /**
     * PUT replaces the carrier documents identified by carrierId with the whole input object.
     * getCarrierDocs reads them back from profile/carrier-docs with no id.
     */
    suspend fun updateCarrierDocs(carrierId: String, input: CarrierDocInput): CarrierDocs {
        val json = client.json
        val body = json.encodeToString(CarrierDocInput.serializer(), input)
        val path = "profile/carrier-docs/" + carrierId
        val response = client.request("PUT", path, body)
        try {
            return client.json.decodeFromString(CarrierDocs.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        } catch (e: IllegalArgumentException) {
            throw ApiException(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u044c \u043e\u0442\u0432\u0435\u0442 \u0441\u0435\u0440\u0432\u0435\u0440\u0430. \u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0447\u0435\u0440\u0435\u0437 \u043c\u0438\u043d\u0443\u0442\u0443. \u0415\u0441\u043b\u0438 \u043d\u0435 \u043f\u0440\u043e\u0445\u043e\u0434\u0438\u0442 \u2014 \u043f\u043e\u0437\u0432\u043e\u043d\u0438\u0442\u0435 \u0432 \u043f\u0430\u0440\u043a.",
                "bad_response",
            )
        }
    }
    /**
     * The reply wraps the list under fines, and readField extracts that part before the list
     * serializer runs. These override methods throw the BAD_RESPONSE_MESSAGE constant, whose text
     * equals the inline literal used elsewhere.
     */
    override suspend fun getFines(): List<Fine> {
        val raw = client.request("GET", "fines")
        val text = client.readField(raw, "fines")
        return try {
            json.decodeFromString(ListSerializer(Fine.serializer()), text)
        } catch (e: SerializationException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    /**
     * Same unwrapping as getFines, here under the banks key; the list is what callers pick an
     * sbpMemberId from for requestSbpRequisite.
     */
    override suspend fun getSbpBanks(): List<SbpBank> {
        val raw = client.request("GET", "payouts/sbp-banks")
        val text = client.readField(raw, "banks")
        return try {
            json.decodeFromString(ListSerializer(SbpBank.serializer()), text)
        } catch (e: SerializationException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    /**
     * Photos of the handover for a running onboarding. contractInspections returns the same model
     * for a contract path.
     */
    override suspend fun getHandoverPhotos(onboardingId: String): HandoverPhotos {
        val raw = client.request("GET", "onboarding/$onboardingId/handover/photos")
        return try {
            json.decodeFromString(HandoverPhotos.serializer(), raw)
        } catch (e: SerializationException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    /**
     * PUT with only the on-shift flag. The reply is the resulting CashOrdersState, not an echo of
     * the flag.
     */
    override suspend fun setCashShift(onShift: Boolean): CashOrdersState {
        val body = json.encodeToString(CashShiftRequest.serializer(), CashShiftRequest(onShift))
        val raw = client.request("PUT", "shift/cash", body)
        return try {
            json.decodeFromString(CashOrdersState.serializer(), raw)
        } catch (e: SerializationException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    // Returns the last ended onboarding only while no onboarding is running; any parse failure yields null.
    override suspend fun getCurrentOnboarding(): EndedOnboarding? {
        // Reads the same onboarding/current endpoint as getOnboarding but looks at a different
        // key: last_ended.
        val raw = client.request("GET", "onboarding/current")
        val root = runCatching { json.parseToJsonElement(raw) as? JsonObject }.getOrNull() ?: return null
        // For example, {"onboarding": {...}, "last_ended": {...}} gives null here. {"onboarding":
        // null, "last_ended": {...}} goes on to decode last_ended.
        if (root["onboarding"] !is JsonNull && root["onboarding"] != null) return null
        val lastEnded = root["last_ended"] ?: return null
        if (lastEnded is JsonNull) return null
        // The cast to JsonObject is inside runCatching, so a last_ended that is a string or an
        // array yields null instead of throwing. A decoded value whose message is blank is dropped
        // as well.
        return runCatching {
            json.decodeFromString(EndedOnboarding.serializer(), (lastEnded as JsonObject).toString())
        }.getOrNull()?.takeIf { it.message.isNotBlank() }
    }

    /**
     * Only notifyOrderPrice is sent. The reply is the full PushSettings, decoded with the same
     * serializer as getPushSettings.
     */
    override suspend fun setPushSettings(notifyOrderPrice: Boolean): PushSettings {
        val body = json.encodeToString(OrderPricePushRequest.serializer(), OrderPricePushRequest(notifyOrderPrice))
        val raw = client.request("PUT", "push/settings", body)
        return try {
            json.decodeFromString(PushSettingsSerializer, raw)
        } catch (e: SerializationException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    /**
     * Accepts the agency edition with the agency and sig values the caller holds.
     * requestAgencyEditionCode reports, through alreadyAccepted, whether this step is still
     * needed.
     */
    override suspend fun acceptAgencyEdition(agency: String, sig: String): PayoutAgencyAcceptResult {
        val body = json.encodeToString(AgencyAcceptRequest.serializer(), AgencyAcceptRequest(agency, sig))
        val raw = client.request("POST", "payouts/agency-edition/accept", body)
        return try {
            json.decodeFromString(PayoutAgencyAcceptResult.serializer(), raw)
        } catch (e: SerializationException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }


    // ── Legal editions ──────────────────────────────────────────────────

    suspend fun getLegalEditions(): LegalEditions {
        // The editions list is read from a path under public/. ErrorCode.InvalidResponse equals
        // "bad_response", so its failures look the same to callers as those of the other calls.
        val response: String = client.request("GET", "public/legal/editions")
        try {
            return client.json.decodeFromString(LegalEditions.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        } catch (e: IllegalArgumentException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        }
    }

    // Serializes the code with the shown items; an empty list is sent as null.
    public fun buildListBody(code: String, shown: List<ShownDoc>): String =
        client.json.encodeToString(SignConfirmRequest.serializer(), SignConfirmRequest(code, shown.takeIf { it.isNotEmpty() }))

    // ── PEP agreement ───────────────────────────────────────────────────
    // Sent with the request flag set and a fixed timeout of 45.
    public suspend fun acceptPepAgreement(code: String, textSha256: String): PepAcceptResult {
        // PepAcceptRequest pairs the SMS code with the hash of the agreement text.
        // acceptCardConsent, updatePdnConsent and confirmAmendmentSign reuse the same request
        // class.
        val body = client.json.encodeToString(PepAcceptRequest.serializer(), PepAcceptRequest(code, textSha256))
        val response: String = client.request("POST", "pep-agreement/accept", body, true, timeout = 45L)
        try {
            return client.json.decodeFromString(PepAcceptResult.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        } catch (e: IllegalArgumentException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        }
    }

    // ── Authentication ──────────────────────────────────────────────────

    public suspend fun loginDriver(email: String, password: String): DriverProfile {
        // Email and password sign-in. Of the AuthResponse reply, only token and driver are used.
        val body = client.json.encodeToString(LoginRequest.serializer(), LoginRequest(email, password))
        val response: String = client.request("POST", "auth/driver/login", body)
        val auth = try {
            client.json.decodeFromString(AuthResponse.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        } catch (e: IllegalArgumentException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        }
        // setJwt runs before the driver check. A reply that has a token but no driver therefore
        // leaves the token stored while the call throws bad_response.
        settings.setJwt(auth.token)
        return auth.driver ?: throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
    }

    /**
     * Reads the signing status. Only decoding errors are converted; request errors pass through.
     */
    public suspend fun getSigningStatus(): SigningStatus {
        val response: String = client.request("GET", "signing/status")
        try {
            return client.json.decodeFromString(SigningStatus.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        } catch (e: IllegalArgumentException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        }
    }

    // ── Rental rules ────────────────────────────────────────────────────

    public suspend fun acceptRentalRules(id: Int, textSha256: String): RentalRulesStatus {
        // Accepts the given edition of the rental rules with the hash of the text shown.
        // declineRentalRules is the opposite call and sends no body.
        val body = client.json.encodeToString(TextShaRequest.serializer(), TextShaRequest(textSha256))
        val response: String = client.request("POST", "rental-rules/$id/accept", body)
        try {
            return client.json.decodeFromString(RentalRulesStatus.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        } catch (e: IllegalArgumentException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        }
    }

    // ── Logout / card bind ──────────────────────────────────────────────

    public suspend fun logout() {
        // A failed logout request still clears the stored token.
        runCatching { sendRequest("POST", "auth/logout", null) }
        // The token is cleared only after the logout request has been made, so that request is
        // still sent while the token is stored.
        settings.setJwt(null)
    }

    /**
     * With sendConsent set, the body is a default ConsentPresenter serialized to JSON; otherwise
     * no body is sent. Only the paymentUrl from the reply is returned.
     */
    public suspend fun bindCard(sendConsent: Boolean): String {
        val body = if (sendConsent) client.json.encodeToString(ConsentPresenter.serializer(), ConsentPresenter()) else null
        val response: String = client.request("POST", "card/bind", body)
        val result = try {
            client.json.decodeFromString(PaymentUrlResponse.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        } catch (e: IllegalArgumentException) {
            throw ApiException(
                "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.",
                ErrorCode.InvalidResponse,
            )
        }
        return result.paymentUrl
    }


    /**
     * Reads the account deletion state. Named arguments fill ApiException, but the message and the
     * bad_response code are the same as elsewhere.
     */
    suspend fun fetchAccountDeletion(): AccountDeletionState {
        val data = client.request("GET", "account/deletion")
        return try {
            client.json.decodeFromString(AccountDeletionState.serializer(), data)
        } catch (exc: SerializationException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        } catch (exc: IllegalArgumentException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        }
    }

    /**
     * Reads the loyalty status with the usual decode and bad_response handling.
     */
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
        // Starts a card binding for payouts. getCardRequisites(id) reads one binding back from the
        // same path prefix.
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
        // readField sits inside the outer try as well, so a reply that lacks promo_code also ends
        // as null rather than an error.
        val inner = client.readField(data, "promo_code")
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
        // onboardingId is interpolated into the path as given, matching getHandoverPhotos for the
        // same onboarding.
        val payload = client.json.encodeToString(PhotosShaRequest.serializer(), PhotosShaRequest(photosSha256))
        val data = client.request(
            "POST",
            "onboarding/${onboardingId}/handover/photos/viewed",
            body = payload,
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
        // Sends no body and returns VerificationStatus, the same model that uploadDocument and
        // fetchVerificationStatus return.
        val data = client.request("POST", "verification/submit")
        return try { client.json.decodeFromString(VerificationStatus.serializer(), data) } catch (exc: SerializationException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        } catch (exc: IllegalArgumentException) {
            throw ApiException(usefulMessage = "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", errorCode = "bad_response")
        }
    }

    // Driver API calls: the SBP payout requisite, mobile sign-in start and finish, balance top-up,
    // amendments and transaction status.

    // Login answers {token, driver}, the mobile-ID finish {token, user}.
    @Serializable private data class AuthResponse(val token: String, val user: User? = null, val driver: DriverProfile? = null)

    // Parses a server response; a malformed body becomes a "bad_response" network error.
    private fun <T> decode(deserializer: DeserializationStrategy<T>, raw: String): T {
        /**
         * Generic form of the try/catch that the older methods spell out inline. Every call that
         * goes through decode shares this message and code, so changing the text here does not
         * change the inline copies.
         */
        try {
            return json.decodeFromString(deserializer, raw)
        } catch (e: SerializationException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    /**
     * Completes mobile-ID sign-in with the session id and stores the returned token. It then
     * requires the user field; as in loginDriver, the token is stored before that check.
     */
    suspend fun finishMobileAuth(sessionId: String): User {
        // encodeToString without an explicit serializer is the reified overload, which finds
        // SessionRequest's serializer from its type.
        val raw = client.request("POST", "auth/mobile/finish", body = json.encodeToString(SessionRequest(sessionId)))
        val r = decode(AuthResponse.serializer(), raw)
        settings.setJwt(r.token)
        return r.user ?: throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
    }

    /**
     * Starts a mobile-ID sign-in for a phone. The returned MobileIdStart carries the sessionId
     * that checkAuthStatus and finishMobileAuth use.
     */
    suspend fun startMobileAuth(phone: String): MobileIdStart =
        decode(MobileIdStart.serializer(), client.request("POST", "auth/mobile/start", body = json.encodeToString(PhoneRequest(phone))))

    /**
     * The amount is sent as a Double, and the method is sent as its code property rather than as
     * the PaymentMethod value itself.
     */
    suspend fun topUpBalance(amount: Double, method: PaymentMethod): TopUpResult =
        decode(TopUpResult.serializer(), client.request("POST", "balance/top-up", body = json.encodeToString(TopUpRequest(amount, method.code))))

    /**
     * The reply is a StatusResponse wrapper, and only its status field is returned.
     */
    suspend fun getTransactionStatus(transactionId: String): TransactionStatus =
        decode(StatusResponse.serializer(), client.request("GET", "payment/transaction-status/$transactionId")).status

    /**
     * The new requisite is nested under requisite. readField unwraps it before decode, so decode
     * sees only the inner object.
     */
    suspend fun requestSbpRequisite(sbpMemberId: String): PayoutRequisite {
        val raw = client.request("POST", "payouts/requisites/sbp", body = json.encodeToString(SbpRequisiteRequest(sbpMemberId)))
        return decode(PayoutRequisite.serializer(), client.readField(raw, "requisite"))
    }

    /**
     * Fetches one amendment by id. The id goes into the path as given.
     */
    suspend fun getAmendment(id: String): Amendment =
        decode(Amendment.serializer(), client.request("GET", "amendments/$id"))

    // --- Analytics ---

    suspend fun getExpenses(period: Period): DriverExpenses {
        // period.value becomes the query parameter as given, so a Period whose value is v gives
        // analytics/expenses?period=v.
        val response = client.request("GET", "analytics/expenses?period=${period.value}")
        try {
            return json.decodeFromString(DriverExpenses.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    /**
     * Reads the hour map, which takes no period parameter, unlike getExpenses and getInsights.
     */
    suspend fun getHours(): DriverHourMap {
        val response = client.request("GET", "analytics/hours")
        try {
            return json.decodeFromString(DriverHourMap.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    /**
     * Same period query pattern as getExpenses.
     */
    suspend fun getInsights(period: Period): DriverInsights {
        val response = client.request("GET", "analytics/insights?period=${period.value}")
        try {
            return json.decodeFromString(DriverInsights.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    // --- Balance ---

    suspend fun getTransactionDetail(transactionId: String): TransactionDetail {
        // Fetches one transaction by id from the balance transactions path.
        val response = client.request("GET", "balance/transactions/$transactionId")
        try {
            return json.decodeFromString(TransactionDetail.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    // --- Auth ---

    suspend fun checkAuthStatus(sessionId: String): MobileIdState {
        // Called repeatedly by awaitMobileIdToken. Each call posts the session id and returns the
        // state whose passed, failed and needsCode flags steer that loop.
        val q = SessionRequest.serializer()
        val response = client.request("POST", "auth/mobile/status", json.encodeToString(q, SessionRequest(sessionId)))
        try {
            return json.decodeFromString(MobileIdState.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    /**
     * Sends the session id together with a code. auth = true is passed by name here, whereas the
     * other code calls pass a true flag positionally.
     */
    suspend fun verifyAuth(sessionId: String, code: String): MobileIdState {
        val q = SessionCodeRequest.serializer()
        val body = json.encodeToString(q, SessionCodeRequest(sessionId, code))
        val response = client.request("POST", "auth/mobile/verify", body, auth = true)
        try {
            return json.decodeFromString(MobileIdState.serializer(), response)
        } catch (e: SerializationException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
        }
    }

    // --- Notifications ---

    suspend fun deletePushToken(token: String) {
        // DELETE that carries a JSON body naming the token to forget; registerPushToken is the
        // matching POST.
        sendRequest("DELETE", "push/token", json.encodeToString(PushTokenDelete.serializer(), PushTokenDelete(token)))
    }

    // Payout, car and document requests of ApiService: each sends a request, decodes the JSON
    // reply and rethrows decoding failures as ApiException.


    override suspend fun getCardRequisites(id: Long): PayoutCardBinding {
        // Exceptions from client.request are outside the try and reach the caller unchanged. Only
        // decoding failures become the bad_response ApiException.
        val body = client.request("GET", "payouts/requisites/card/$id")
        try {
            return client.json.decodeFromString(PayoutCardBinding.serializer(), body)
        } catch (e: SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * The reply body is dropped, so callers learn only whether client.request threw.
     */
    override suspend fun sendRequest(method: String, path: String, body: String?) {
        // refreshBalance, disputeFine, logout, deletePushToken and registerPushToken all go
        // through here, so none of them sees the reply.
        client.request(method, path, body)
    }

    /**
     * Posts the amount and requisite id and returns a quote. requestPayoutCode and createPayout
     * later take a quoteId.
     */
    override suspend fun getPayoutQuote(amount: Double, rekiziteId: Long): PayoutQuote {
        val requestBody = client.json.encodeToString(PayoutQuoteRequest.serializer(), PayoutQuoteRequest(amount, rekiziteId))
        val body = client.request("POST", "payouts/quote", requestBody)
        try {
            return client.json.decodeFromString(PayoutQuote.serializer(), body)
        } catch (e: SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * POST with no body. The cancelled payout comes back under the payout key, the same wrapping
     * used by createPayout and getPayout.
     */
    override suspend fun cancelPayout(id: Long): Payout {
        val body = client.request("POST", "payouts/$id/cancel")
        // The payout object is nested under the "payout" key of the reply.
        val payoutJson = client.readField(body, "payout")
        try {
            return client.json.decodeFromString(Payout.serializer(), payoutJson)
        } catch (e: SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * Lists payouts, unwrapped from the payouts key before the list serializer runs.
     */
    override suspend fun getPayouts(): List<Payout> {
        val body = client.request("GET", "payouts")
        val listJson = client.readField(body, "payouts")
        try {
            return client.json.decodeFromString(ListSerializer(Payout.serializer()), listJson)
        } catch (e: SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * Fetches a catalog car by id. fetchCar, by contrast, reads the driver's current car, which
     * may be null.
     */
    override suspend fun getCar(id: String): CatalogCar {
        val body = client.request("GET", "cars/$id")
        try {
            return client.json.decodeFromString(CatalogCar.serializer(), body)
        } catch (e: SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * getPayoutAvailability forwards here.
     */
    override suspend fun getAvailablePayouts(): PayoutAvailability {
        val body = client.request("GET", "payouts/available")
        try {
            return client.json.decodeFromString(PayoutAvailability.serializer(), body)
        } catch (e: SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * The list sits under documents and is unwrapped the same way as in getFines.
     */
    override suspend fun getCarDocuments(): List<CarDocumentItem> {
        val body = client.request("GET", "car/documents")
        val listJson = client.readField(body, "documents")
        try {
            return client.json.decodeFromString(ListSerializer(CarDocumentItem.serializer()), listJson)
        } catch (e: SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }
    // Endpoint calls of the API service: each one fetches a response from the server
    // and decodes it, raising a read error when that fails.

    suspend fun getCarReturnOptions(): CarReturnOptions {
        // Reads the options offered for returning the car.
        val raw = client.request("GET", "car/return-options")
        return try {
            client.json.decodeFromString(CarReturnOptions.serializer(), raw)
        } catch (e: kotlinx.serialization.SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    suspend fun getCarReturns(): List<CarReturn> {
        val raw = client.request("GET", "car/returns")
        // The server may answer with null instead of an empty list.
        val result = try {
            // With the nullable list serializer, a body of null decodes to null, and the return
            // below turns that into an empty list. So null gives [] and [] gives [].
            client.json.decodeFromString(ListSerializer(CarReturn.serializer()).nullable, raw)
        } catch (e: kotlinx.serialization.SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
        return result ?: emptyList()
    }

    /**
     * getAgreement forwards here. acceptPdnConsent, updatePdnConsent and sendPdnSubject all return
     * this same model.
     */
    suspend fun getPdnConsent(): PdnConsent {
        val raw = client.request("GET", "pdn-consent")
        return try {
            client.json.decodeFromString(PdnConsent.serializer(), raw)
        } catch (e: kotlinx.serialization.SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * Pending amendments are unwrapped from the amendments key.
     */
    suspend fun getPendingAmendments(): List<Amendment> {
        val body = client.request("GET", "amendments/pending")
        val inner = client.readField(body, "amendments")
        return try {
            client.json.decodeFromString(ListSerializer(Amendment.serializer()), inner)
        } catch (e: kotlinx.serialization.SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * Reads car telemetry with the usual decode and bad_response handling.
     */
    suspend fun getCarTelemetry(): CarTelemetry {
        val raw = client.request("GET", "car/telemetry")
        return try {
            client.json.decodeFromString(CarTelemetry.serializer(), raw)
        } catch (e: kotlinx.serialization.SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * Reads the PEP agreement. signDocument returns the same model after signing.
     */
    suspend fun getPepAgreement(): PepAgreement {
        val raw = client.request("GET", "pep-agreement")
        return try {
            client.json.decodeFromString(PepAgreement.serializer(), raw)
        } catch (e: kotlinx.serialization.SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    /**
     * Requests a sign-in SMS code. The code is later checked by verifySmsCode at
     * auth/phone/verify.
     */
    suspend fun requestSmsCode(phone: String): SmsCodeSession {
        val bodyJson = client.json.encodeToString(PhoneRequest.serializer(), PhoneRequest(phone))
        val raw = client.request("POST", "auth/phone/request-code", bodyJson)
        return try {
            client.json.decodeFromString(SmsCodeSession.serializer(), raw)
        } catch (e: kotlinx.serialization.SerializationException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException("Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    // ---- Calls the screens make that no piece declared; paths follow the pieces' pattern ----

    suspend fun getBalance(): BalanceInfo = decode(BalanceInfo.serializer(), client.request("GET", "balance"))

    /**
     * Reads the next scheduled charge from the balance prefix.
     */
    suspend fun getNextCharge(): NextChargeInfo = decode(NextChargeInfo.serializer(), client.request("GET", "balance/next-charge"))

    /**
     * Reads commission rates from the balance prefix.
     */
    suspend fun getCommissionRates(): CommissionRates =
        decode(CommissionRates.serializer(), client.request("GET", "balance/commission-rates"))

    /**
     * Only the operations list of the OperationsResponse wrapper is returned.
     */
    suspend fun getOperations(): List<MoneyOperation> =
        decode(OperationsResponse.serializer(), client.request("GET", "balance/operations")).operations

    /**
     * Reads the bound card status.
     */
    suspend fun getCard(): CardStatus = decode(CardStatus.serializer(), client.request("GET", "card"))

    /**
     * The charges field may be missing or null, and orEmpty turns that into an empty list.
     */
    suspend fun getCardCharges(): List<CardCharge> =
        decode(ChargesResponse.serializer(), client.request("GET", "card/charges")).charges.orEmpty()

    /**
     * The card id is encoded exactly as in deleteCard, with spaces as %20. The reply is the card
     * list after the change.
     */
    suspend fun setMainCard(cardId: String): List<BoundCard> =
        decode(BoundCardList.serializer(), client.request("POST", "card/${URLEncoder.encode(cardId, Charsets.UTF_8.name()).replace("+", "%20")}/main")).cards

    /**
     * Reads the card consent status.
     */
    suspend fun getCardConsent(): CardConsentStatus = decode(CardConsentStatus.serializer(), client.request("GET", "card-consent"))

    /**
     * Same body and 45 timeout as acceptPepAgreement, with the code obtained through
     * requestCardConsentCode.
     */
    suspend fun acceptCardConsent(code: String, textSha256: String): CardConsentAcceptResult =
        decode(CardConsentAcceptResult.serializer(), client.request("POST", "card-consent/accept", json.encodeToString(PepAcceptRequest.serializer(), PepAcceptRequest(code, textSha256)), true, timeout = 45L))

    /**
     * POST with no body. withdrawConsent is an alias for this call.
     */
    suspend fun withdrawCardConsent(): CardConsentWithdrawResult =
        decode(CardConsentWithdrawResult.serializer(), client.request("POST", "card-consent/withdraw"))

    /**
     * Alias for withdrawCardConsent.
     */
    suspend fun withdrawConsent(): CardConsentWithdrawResult = withdrawCardConsent()

    // The PDN consent or PEP agreement text the driver read, signed by its id and text hash; the
    // answer is the document's new status.
    suspend fun acceptPdnConsent(documentId: Long, textSha256: String): PdnConsent =
        decode(PdnConsent.serializer(), client.request("POST", "documents/$documentId/sign", json.encodeToString(TextShaRequest.serializer(), TextShaRequest(textSha256))))

    // The SMS code the driver typed for the PDN consent whose text hash is [requestId], posted to [url]
    // (pdn-consent/{id}/accept); the answer is the consent's new status.
    suspend fun updatePdnConsent(requestId: String, url: String, smsCode: String): PdnConsent =
        decode(PdnConsent.serializer(), client.request("POST", url, json.encodeToString(PepAcceptRequest.serializer(), PepAcceptRequest(smsCode, requestId)), true, timeout = 45L))

    // The driver's full name for the PDN consent (its path is not in the code: beside the other
    // pdn-consent paths).
    suspend fun sendPdnSubject(request: PdnSubjectRequest): PdnConsent =
        decode(PdnConsent.serializer(), client.request("POST", "pdn-consent/subject", json.encodeToString(PdnSubjectRequest.serializer(), request)))

    /**
     * Unlike the accept calls, the body carries only the text hash, not a code.
     */
    suspend fun requestPdnConsentCode(textSha256: String): SmsCodeSession =
        decode(SmsCodeSession.serializer(), client.request("POST", "pdn-consent/request-code", json.encodeToString(PepCodeRequest.serializer(), PepCodeRequest(textSha256))))

    /**
     * Alias for getPdnConsent.
     */
    suspend fun getAgreement(): PdnConsent = getPdnConsent()

    /**
     * Same path and body as acceptPdnConsent; only the model the reply is decoded into differs.
     */
    suspend fun signDocument(documentId: Long, textSha256: String): PepAgreement =
        decode(PepAgreement.serializer(), client.request("POST", "documents/$documentId/sign", json.encodeToString(TextShaRequest.serializer(), TextShaRequest(textSha256))))

    /**
     * POST with no body. The reply is the updated status.
     */
    suspend fun declineRentalRules(id: Int): RentalRulesStatus = decode(RentalRulesStatus.serializer(), client.request("POST", "rental-rules/$id/decline"))

    /**
     * The no-argument overload returns RentalRulesStatus. The Int overload above returns a
     * RulesEdition.
     */
    suspend fun getRentalRules(): RentalRulesStatus = decode(RentalRulesStatus.serializer(), client.request("GET", "rental-rules"))

    /**
     * Forwards the version as rulesId to the Int overload of getRentalRules.
     */
    suspend fun getEdition(version: Int): RulesEdition = getRentalRules(version)

    // A legal document's edition [limit] with its text; [id] is the document type.
    suspend fun getEdition(limit: Int, id: String): LegalEditionText =
        decode(LegalEditionText.serializer(), client.request("GET", "public/legal/editions/$id/$limit"))

    /**
     * The archive path lies under legal/, not under the public/legal prefix used by the editions
     * calls.
     */
    suspend fun getEditionsArchive(): LegalArchive = decode(LegalArchive.serializer(), client.request("GET", "legal/archive"))

    /**
     * Without an argument, the period is Period.SHIFT.
     */
    suspend fun fetchAnalyticsSummary(period: Period = Period.SHIFT): AnalyticsSummary =
        decode(AnalyticsSummary.serializer(), client.request("GET", "analytics/summary?period=${period.value}"))

    /**
     * Reads savings from the analytics prefix.
     */
    suspend fun fetchSavings(): DriverSavings = decode(DriverSavings.serializer(), client.request("GET", "analytics/savings"))

    /**
     * Coordinates are added only when both are present. For example, lat 55.7 and lon 37.6 give
     * shift/state?lat=55.7&lon=37.6, while a null for either one sends plain shift/state.
     */
    suspend fun fetchShiftState(lat: Double?, lon: Double?): ShiftState = decode(
        ShiftState.serializer(),
        client.request("GET", if (lat != null && lon != null) "shift/state?lat=$lat&lon=$lon" else "shift/state"),
    )

    /**
     * The nullable serializer lets {"car": null} come back as null instead of failing.
     */
    suspend fun fetchCar(): CatalogCar? =
        decode(CatalogCar.serializer().nullable, client.readField(client.request("GET", "car"), "car"))

    /**
     * Lists catalog cars, unwrapped from the cars key.
     */
    suspend fun getCars(): List<CatalogCar> =
        decode(ListSerializer(CatalogCar.serializer()), client.readField(client.request("GET", "cars"), "cars"))

    /**
     * Lists car models, unwrapped from the models key.
     */
    suspend fun getCarModels(): List<CatalogModel> =
        decode(ListSerializer(CatalogModel.serializer()), client.readField(client.request("GET", "cars/models"), "models"))

    /**
     * Posts the chosen car id in a CarIdRequest body.
     */
    suspend fun selectCar(carId: String): PhoneStatus =
        decode(PhoneStatus.serializer(), client.request("POST", "onboarding/car", json.encodeToString(CarIdRequest.serializer(), CarIdRequest(carId))))

    /**
     * Reads the profile phone status. getPhoneStatus forwards here.
     */
    suspend fun getPhone(): PhoneStatus = decode(PhoneStatus.serializer(), client.request("GET", "profile/phone"))

    /**
     * Alias for getPhone.
     */
    suspend fun getPhoneStatus(): PhoneStatus = getPhone()

    /**
     * Reads the profile. getAuthUser forwards here.
     */
    suspend fun getCurrentUser(): DriverUser = decode(DriverUser.serializer(), client.request("GET", "profile"))

    /**
     * Alias for getCurrentUser.
     */
    suspend fun getAuthUser(): DriverUser = getCurrentUser()

    /**
     * Reads the verification status. getVerification forwards here.
     */
    suspend fun fetchVerificationStatus(): VerificationStatus =
        decode(VerificationStatus.serializer(), client.request("GET", "verification"))

    /**
     * Alias for fetchVerificationStatus.
     */
    suspend fun getVerification(): VerificationStatus = fetchVerificationStatus()

    // Whether the driver can book now (its path is not in the code).
    suspend fun getAvailability(): Availability = decode(Availability.serializer(), client.request("GET", "onboarding/availability"))

    // The signed-in session: its token and the driver's name (its path is not in the code).
    suspend fun getSession(): DriverSession = decode(DriverSession.serializer(), client.request("GET", "auth/session"))

    /**
     * The step names both a form field and the file name, so step "x" uploads x.jpg as image/jpeg
     * with source alongside. The string that upload returns is decoded into VerificationStatus.
     */
    suspend fun uploadDocument(step: String, imageBytes: ByteArray, source: String): VerificationStatus = decode(
        VerificationStatus.serializer(),
        UploadPhotoJob(client, "verification/documents", mapOf("step" to step, "source" to source), "$step.jpg", imageBytes, "image/jpeg").upload(),
    )

    /**
     * Reads the carrier documents that updateCarrierDocs writes.
     */
    suspend fun getCarrierDocs(): CarrierDocs = decode(CarrierDocs.serializer(), client.request("GET", "profile/carrier-docs"))

    /**
     * Lists rental contracts, unwrapped from the contracts key.
     */
    suspend fun fetchContracts(): List<RentalContract> =
        decode(ListSerializer(RentalContract.serializer()), client.readField(client.request("GET", "contracts"), "contracts"))

    /**
     * Same model as getHandoverPhotos, reached through a contract path instead of an onboarding
     * path.
     */
    suspend fun contractInspections(contractId: String): HandoverPhotos =
        decode(HandoverPhotos.serializer(), client.request("GET", "contracts/$contractId/handover/photos"))

    /**
     * Posts the code from requestAmendmentSignCode with the text hash, the code-confirmation flag
     * and a timeout of 45.
     */
    suspend fun confirmAmendmentSign(amendmentId: String, code: String, textSha256: String): Amendment =
        decode(Amendment.serializer(), client.request("POST", "amendments/$amendmentId/sign/confirm", json.encodeToString(PepAcceptRequest.serializer(), PepAcceptRequest(code, textSha256)), true, timeout = 45L))

    /**
     * Both the onboardingId and the docType go into the path as given. getDocumentText is an alias
     * for this call.
     */
    suspend fun getOnboardingDocument(onboardingId: String, docType: String): OnboardingDocumentText =
        decode(OnboardingDocumentText.serializer(), client.request("GET", "onboarding/$onboardingId/documents/$docType"))

    /**
     * Alias for getOnboardingDocument.
     */
    suspend fun getDocumentText(onboardingId: String, docType: String): OnboardingDocumentText = getOnboardingDocument(onboardingId, docType)

    /**
     * Alias for getAvailablePayouts.
     */
    suspend fun getPayoutAvailability(): PayoutAvailability = getAvailablePayouts()

    /**
     * Alias for getCurrentOnboarding, so it keeps its rule of returning null while an onboarding
     * is running.
     */
    suspend fun getEndedOnboarding(): EndedOnboarding? = getCurrentOnboarding()

    /**
     * Reads one payout, unwrapped from the payout key like cancelPayout's reply.
     */
    suspend fun getPayout(id: Long): Payout = decode(Payout.serializer(), client.readField(client.request("GET", "payouts/$id"), "payout"))

    /**
     * Requests the SMS code for a quote. That code is later passed to createPayout together with
     * the same quoteId.
     */
    suspend fun requestPayoutCode(quoteId: String): SmsCodeSession =
        decode(SmsCodeSession.serializer(), client.request("POST", "payouts/request-code", json.encodeToString(QuoteIdRequest.serializer(), QuoteIdRequest(quoteId))))

    /**
     * Reads the agency edition for payouts.
     */
    suspend fun getAgencyEditionPayout(): PayoutAgencyEdition =
        decode(PayoutAgencyEdition.serializer(), client.request("GET", "payouts/agency-edition"))

    /**
     * Reads the app version information.
     */
    suspend fun getAppVersion(): AppVersionInfo = decode(AppVersionInfo.serializer(), client.request("GET", "app/version"))

    /**
     * Fully qualified because the unqualified AppConfig in this file resolves to the object that
     * defaultBaseUrl reads, not to this model.
     */
    suspend fun getAppConfig(): app.driver.model.AppConfig =
        decode(app.driver.model.AppConfig.serializer(), client.request("GET", "app/config"))

    /**
     * Posts the reason the SIM was lost.
     */
    suspend fun reportSimLost(reason: String): SimLostReport =
        decode(SimLostReport.serializer(), client.request("POST", "auth/sim-lost", json.encodeToString(ReasonRequest.serializer(), ReasonRequest(reason))))

    /** Ends the session on this device: the token is forgotten and the app is told to sign in again. */
    fun sessionLost() {
        // The token is cleared before the event is emitted, so anything reacting to
        // EventStore.events already finds no stored token.
        settings.setJwt(null)
        // tryEmit does not suspend, which lets this non-suspend function signal the event.
        EventStore.events.tryEmit(Unit)
    }

    /**
     * provider is turned into text with toString and lowercased, so a value whose toString is ABC
     * is sent as "abc".
     */
    suspend fun registerPushToken(token: String, provider: Any) =
        sendRequest("POST", "push/token", json.encodeToString(PushTokenRequest.serializer(), PushTokenRequest(token, provider.toString().lowercase())))

    /**
     * Alias for getPushSettings.
     */
    suspend fun v2_getPushSettings(): PushSettings = getPushSettings()

    /**
     * Alias for setPushSettings.
     */
    suspend fun v2_setPushSettings(notifyOrderPrice: Boolean): PushSettings = setPushSettings(notifyOrderPrice)

    /**
     * Alias for startMobileAuth.
     */
    suspend fun startMobileId(phone: String): MobileIdStart = startMobileAuth(phone)

    /** Polls the mobile-ID session until the operator confirms (its id, to finish with) or not (null). */
    suspend fun awaitMobileIdToken(start: MobileIdStart): String? {
        // The loop runs at most 60 polls with a 2000 ms delay after each undecided poll, about 120
        // seconds of waiting plus request time, before it gives up with null.
        repeat(MOBILE_ID_POLLS) {
            val state = checkAuthStatus(start.sessionId)
            // passed is checked first, so a state flagged both passed and failed still succeeds.
            // The session id is returned, and loginWithMobileId hands it to finishMobileAuth.
            if (state.passed) return start.sessionId
            // needsCode also ends the wait with null. Such a session is not finished by this loop.
            if (state.failed || state.needsCode) return null
            kotlinx.coroutines.delay(MOBILE_ID_POLL_MILLIS)
        }
        return null
    }

    /**
     * The parameter is the session id returned by awaitMobileIdToken, despite its name.
     */
    suspend fun loginWithMobileId(token: String): User = finishMobileAuth(token)

    /**
     * A null sessionId is sent as an empty string. As in finishMobileAuth, the token is stored
     * before the user check.
     */
    suspend fun verifySmsCode(sessionId: String?, code: String): User {
        val raw = client.request("POST", "auth/phone/verify", json.encodeToString(SessionCodeRequest.serializer(), SessionCodeRequest(sessionId.orEmpty(), code)), true)
        val r = decode(AuthResponse.serializer(), raw)
        settings.setJwt(r.token)
        return r.user ?: throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
    }

    /**
     * Finishes the email sign-up or login with a code and password. The token is stored before the
     * driver field is required.
     */
    suspend fun verifyDriver(email: String, code: String, password: String): DriverProfile {
        val raw = client.request("POST", "auth/driver/verify", json.encodeToString(VerifyRequest.serializer(), VerifyRequest(email, code, password)), true)
        val auth = decode(AuthResponse.serializer(), raw)
        settings.setJwt(auth.token)
        return auth.driver ?: throw ApiException(BAD_RESPONSE_MESSAGE, "bad_response")
    }

    // Mobile ID confirmation of a new phone number: the profile twin of the sign-in calls above.
    suspend fun startMobilePhone(phone: String): MobileIdStart =
        decode(MobileIdStart.serializer(), client.request("POST", "profile/phone/mobile/start", json.encodeToString(PhoneRequest(phone))))

    /**
     * Unlike the sign-in twins, none of these profile phone calls touches the stored token.
     */
    suspend fun checkMobileStatus(sessionId: String): MobileIdState =
        decode(MobileIdState.serializer(), client.request("POST", "profile/phone/mobile/status", json.encodeToString(SessionRequest(sessionId))))

    /**
     * Sends the session id and code for the profile phone check.
     */
    suspend fun verifyMobilePhone(sessionId: String, code: String): MobileIdState =
        decode(MobileIdState.serializer(), client.request("POST", "profile/phone/mobile/verify", json.encodeToString(SessionCodeRequest(sessionId, code))))

    /**
     * The final step returns the phone's new status, not a user.
     */
    suspend fun finishMobilePhone(sessionId: String): PhoneStatus =
        decode(PhoneStatus.serializer(), client.request("POST", "profile/phone/mobile/finish", json.encodeToString(SessionRequest(sessionId))))

    /**
     * reason and reasonComment default to null. returnTime is serialized by ReturnTimeRequest's
     * own Instant handling.
     */
    suspend fun bookCarReturn(returnTime: Instant, reason: String? = null, reasonComment: String? = null): CarReturn =
        decode(CarReturn.serializer(), client.request("POST", "car/returns", json.encodeToString(ReturnTimeRequest.serializer(), ReturnTimeRequest(returnTime, reason, reasonComment))))

    /**
     * Cancels a booked return. The returnId goes into the path as given.
     */
    suspend fun cancelCarReturn(returnId: Int): CarReturn =
        decode(CarReturn.serializer(), client.request("POST", "car/returns/$returnId/cancel"))

    /**
     * Uploads one photo with a comment under the caller's attachment name. The reply is unwrapped
     * from car_return before decoding.
     */
    suspend fun uploadReturnDocuments(returnId: Int, photo: ByteArray, comment: String, attachmentName: String): CarReturn = decode(
        CarReturn.serializer(),
        client.readField(UploadPhotoJob(client, "car/returns/$returnId/documents", mapOf("comment" to comment), attachmentName, photo, "image/jpeg").upload(), "car_return"),
    )

    /**
     * Raw passthrough: it returns the reply text undecoded, and errors from the client propagate
     * as they are.
     */
    suspend fun request(method: String, path: String, body: String?): String = client.request(method, path, body)

    /**
     * Reads the handover for an onboarding.
     */
    suspend fun getHandover(onboardingId: String): DriverHandover =
        decode(DriverHandover.serializer(), client.request("GET", "onboarding/$onboardingId/handover"))

    /**
     * Starts an onboarding by car id.
     */
    suspend fun startOnboarding(carId: String): Onboarding =
        decode(Onboarding.serializer(), client.request("POST", "onboarding/start", json.encodeToString(CarIdRequest.serializer(), CarIdRequest(carId))))

    /**
     * Posts to the same path as startOnboarding, but the body carries model_key instead of a car
     * id.
     */
    suspend fun sendOnboarding(modelKey: String): Onboarding =
        decode(Onboarding.serializer(), client.request("POST", "onboarding/start", kotlinx.serialization.json.buildJsonObject { put("model_key", kotlinx.serialization.json.JsonPrimitive(modelKey)) }.toString()))

    /**
     * The reply is ignored. Unlike refreshBalance, errors from the request still reach the caller.
     */
    suspend fun cancelOnboarding(onboardingId: String) {
        client.request("POST", "onboarding/$onboardingId/cancel")
    }

    /**
     * Static helpers for the base URL and the device session, plus the constants the instance
     * methods share.
     */
    companion object {
        fun defaultBaseUrl(): String {
            // Only the check uses the trimmed, lowercased copy. When it passes,
            // AppConfig.normalizeBaseUrl receives the original AppConfig.baseUrl.
            val normalized = AppConfig.baseUrl.trim().lowercase()
            // An empty setting, or one containing the listed host name, falls back to a fixed base
            // URL.
            return if (normalized.isEmpty() || normalized.contains("driver.example.com")) {
                "http://10.0.2.2:8000/api/v1/"
            } else {
                AppConfig.normalizeBaseUrl(AppConfig.baseUrl)
            }
        }

        /**
         * Forwards to SessionStore's static clearSession, so it needs no ApiService instance.
         */
        fun clearSession(context: Context) = SessionStore.clearSession(context)

        /**
         * Builds a new SessionStore for the context on each call and asks it for the device id.
         */
        fun ensureDeviceId(context: Context): String = SessionStore(context).ensureDeviceId()

        /**
         * Shared user-facing text for decode failures. Its value equals the literal repeated
         * inline in the older methods.
         */
        private const val BAD_RESPONSE_MESSAGE =
            "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк."

        /**
         * InvalidResponse equals the "bad_response" literal, so both spellings produce the same
         * ApiException code.
         */
        public object ErrorCode {
            public const val InvalidResponse: String = "bad_response"
        }

        /**
         * Together with MOBILE_ID_POLL_MILLIS, this bounds awaitMobileIdToken to 60 × 2 s of
         * delay.
         */
        private const val MOBILE_ID_POLLS = 60
        private const val MOBILE_ID_POLL_MILLIS = 2_000L
    }

    /**
     * Applies a promo code (the promo sheet's «Применить»): `POST /promo-code` with `{"code"}`; the
     * answer is read like [fetchActivePromoCode]'s, its `promo_code` the code now active.
     */
    suspend fun applyPromoCode(code: String): ActivePromoCode? {
        // The body is built with buildJsonObject, which gives {"code": "..."} without a request
        // class.
        val data = client.request("POST", "promo-code", kotlinx.serialization.json.buildJsonObject { put("code", kotlinx.serialization.json.JsonPrimitive(code)) }.toString())
        val inner = client.readField(data, "promo_code")
        // A promo_code of literal null yields null. The decode has no try around it, so a
        // malformed object throws the serialization exception itself.
        return if (inner == "null") null else client.json.decodeFromString(ActivePromoCode.serializer(), inner)
    }
}
