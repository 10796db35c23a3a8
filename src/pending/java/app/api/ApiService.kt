package app.api

import app.driver.model.ContractFiles
import app.driver.model.DocumentViewMark
import app.driver.model.Onboarding
import app.driver.model.PaginationState
import app.driver.model.PhoneStatus
import app.driver.model.PushMessage
import app.driver.model.PushSettings
import kotlinx.serialization.SerializationException

class ApiService(
    private val client: DriverApiClient,
    private val sessionStore: SessionStore
) : DriverApi {
    @Throws(ApiException::class)
    suspend fun getPushMessages(id: String): PushMessage {
        // If the id is empty, the path ends in "push/messages/".
        val data = client.request("GET", "push/messages/$id")
        try {
            // kotlinx.serialization throws SerializationException for malformed JSON or a shape
            // that does not match PushMessage. IllegalArgumentException is caught too, so any
            // unreadable body becomes the same ApiException(0, 12, ..., "bad_response") with the
            // user-facing message. The other decode blocks in this class follow the same rule.
            return client.json.decodeFromString(PushMessage.serializer(), data)
        } catch (e: SerializationException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    suspend fun confirmPhone(phone: String, code: String): PhoneStatus {
        // The phone and code are serialized as a PhoneConfirmRequest JSON object before the POST.
        val body = client.json.encodeToString(
            PhoneConfirmRequest.serializer(),
            PhoneConfirmRequest(phone = phone, code = code)
        )
        val data = client.request("POST", "profile/phone/confirm", body, true)
        try {
            return client.json.decodeFromString(PhoneStatus.serializer(), data)
        } catch (e: SerializationException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    @Throws(ApiException::class)
    suspend fun getPushSettings(): PushSettings {
        val data = client.request("GET", "push/settings")
        try {
            return client.json.decodeFromString(PushSettings.serializer(), data)
        } catch (e: SerializationException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    suspend fun confirmOnboardingSign(
        onboardingId: String,
        code: String,
        pdnConsents: List<PdnConsentSubmitItem>
    ): Onboarding {
        // The confirmation code and the consent list go into one body built by buildListBody.
        val body = buildListBody(code, pdnConsents)
        // An explicit timeout of 45 is passed only for this call. The other requests use the
        // client's default.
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
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    // POST documents/{id}/view отмечает просмотр документа.
    suspend fun viewDocument(
        documentId: Long,
        textSha256: String,
        paginationState: PaginationState
    ): DocumentViewMark {
        // The body carries the caller's SHA-256 of the document text and PaginationState.rawValue,
        // not the enum itself, under the snake_case field pagination_state.
        val body = client.json.encodeToString(
            DocumentViewRequest.serializer(),
            DocumentViewRequest(
                sha256 = textSha256,
                pagination_state = paginationState.rawValue
            )
        )
        val data = client.request("POST", "documents/$documentId/view", body)
        try {
            return client.json.decodeFromString(DocumentViewMark.serializer(), data)
        } catch (e: SerializationException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    @Throws(ApiException::class)
    suspend fun getContractDocuments(contractId: String): ContractFiles {
        val data = client.request("GET", "contracts/$contractId/documents")
        try {
            return client.json.decodeFromString(ContractFiles.serializer(), data)
        } catch (e: SerializationException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        } catch (e: IllegalArgumentException) {
            throw ApiException(0, 12, "Не удалось прочитать ответ сервера. Повторите через минуту. Если не проходит — позвоните в парк.", "bad_response")
        }
    }

    // Ошибки обновления баланса не пробрасываются.
    suspend fun refreshBalance() {
        // runCatching catches any throwable from sendRequest and drops the result. The caller gets
        // Unit whether or not the refresh happened.
        runCatching {
            sendRequest("POST", "balance/refresh", null)
        }
    }

    companion object
}
