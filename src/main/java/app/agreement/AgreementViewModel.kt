package app.agreement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.api.ApiService2
import app.common.errorCode
import app.common.toUserMessage
import app.driver.model.CardConsentDocument
import app.driver.model.CardConsentStatus
import app.driver.model.PaginationState
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Экран согласия на привязку карты: загрузка статуса согласия, зачёт прочтения текста
 * документа на бэке и подпись.
 */
class AgreementViewModel(internal val repository: ApiService2) : ViewModel() {
    private val clock: () -> Instant = { Instant.now() }

    val mutableState = MutableStateFlow(CardConsentUiState())
    val uiState: StateFlow<CardConsentUiState> = mutableState.asStateFlow()

    /** Хеш текста, прочтение которого бэк уже зачёл; повторно для него `viewDocument` не вызываем. */
    private var requestedKey: String? = null

    /** Сколько раз уже подтягивали текст после documents_changed. Сбрасываем при ручном «Начать заново». */
    private var retryCount = 0

    fun launchUnlessBusy(block: suspend () -> Unit) {
        // While the state reports busy, the call is dropped, not queued. The check reads the
        // current value once, before launching.
        if (mutableState.value.isBusy) return
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that leaving the screen stops the job instead of
                // showing up as an error.
                throw e
            } catch (e: Throwable) {
                handleError(e)
            }
        }
    }

    /**
     * Сообщает бэку, что документ дочитан до конца. Если по тому же текстовому хешу прочтение
     * уже зачтено — запрос не повторяем.
     */
    suspend fun reloadIfNeeded(document: CardConsentDocument) {
        val key = document.textSha256
        if (requestedKey == key) return
        // The read mark is remembered only when the backend answers read = true. Otherwise the
        // next call for the same hash asks again.
        if ((repository as ApiService).viewDocument(document.id, document.textSha256, PaginationState.REACHED_END).read) requestedKey = key
    }

    /** Разбирает ошибку бэка по её коду и переводит экран в соответствующее состояние. */
    suspend fun handleError(e: Throwable) {
        // Unknown codes fall through to a generic message.
        when (e.errorCode()) {
            "pep_agreement_required" -> mutableState.update {
                it.copy(
                    step = SyncPhase.READ,
                    codeSession = null,
                    pepPrompt = true,
                    errorMessage = e.toUserMessage(),
                )
            }
            "documents_unread" -> showError(e.message, forceReload = true)
            "wrong_status" -> loadAgreementInfo()
            "update_required" -> {
                // The blocking status is set before the version request, so the screen blocks even
                // if that request fails.
                showErrorStatus(LoadStatus.UPDATE_REQUIRED, e.message)
                val versionInfo = runCatching { (repository as ApiService).getAppVersion() }.getOrNull()
                val url = versionInfo?.storeUrl
                // A blank or missing link is stored as null.
                mutableState.update { it.copy(storeUrl = if (url != null && !url.isBlank()) url else null) }
            }
            "documents_changed" -> loadAgreementText()
            "phone_login_required" -> showErrorStatus(LoadStatus.RELOGIN_REQUIRED, e.message)
            "signing_unavailable" -> mutableState.update {
                it.copy(blocker = LoadStatus.UNAVAILABLE, errorMessage = e.toUserMessage())
            }
            "agreement_required" -> showError(e.message, forceReload = false)
            "signing_suspended" -> showErrorStatus(LoadStatus.SUSPENDED, e.message)
            else -> mutableState.update { it.copy(errorMessage = e.toUserMessage()) }
        }
    }

    suspend fun loadAgreementInfo() {
        runCatching { (repository as ApiService).getCardConsent() }
            .onSuccess { applyAgreementStatus(it) }
            .onFailure { e ->
                mutableState.update {
                    it.copy(blocker = LoadStatus.LOAD_FAILED, isLoading = false, errorMessage = e.toUserMessage())
                }
            }
    }

    /**
     * Повторная загрузка текста после documents_changed, не больше 3 попыток до ручного
     * «Начать заново». Если бэк вернул статус без нового документа — применяем его как есть;
     * иначе показываем новый текст (или оставляем прежний при сбое загрузки) и просим прочитать
     * его ещё раз.
     */
    suspend fun loadAgreementText() {
        // The counter is checked before it is incremented: calls made at 0, 1 and 2 load the text,
        // and the fourth call hits the limit. Only restart resets it.
        if (retryCount >= 3) {
            mutableState.update {
                it.copy(blocker = LoadStatus.LOAD_FAILED, errorMessage = "Не удалось загрузить текст согласия. Попробуйте ещё раз.")
            }
            return
        }
        retryCount++
        val info = runCatching { (repository as ApiService).getCardConsent() }.getOrNull()
        val fresh = info?.takeIf { it.status == "required" }?.document
        // A loaded status without a required document is applied as is. A failed load (info is
        // null) falls through and keeps the old text.
        if (info != null && fresh == null) {
            applyAgreementStatus(info)
            return
        }
        // Cleared so that the new text is reported again, even if its hash matches the previous
        // one.
        requestedKey = null
        mutableState.update { it.copy(document = fresh ?: it.document, keyTerms = info?.keyTerms ?: it.keyTerms) }
        showError("Текст обновился — прочитайте его ещё раз", forceReload = true)
        fresh?.let { doc -> viewModelScope.launch { DocumentLoader(this@AgreementViewModel, doc) } }
    }

    /**
     * Ручной «Начать заново»: сбрасывает состояние и счётчик повторов, иначе после 3 попыток
     * загрузка текста сразу упиралась бы в лимит.
     */
    fun restart() {
        // State is reset before the reload. Restart does not check isBusy.
        mutableState.value = CardConsentUiState()
        requestedKey = null
        retryCount = 0
        viewModelScope.launch { loadAgreementInfo() }
    }

    /** Запускает подпись, если в состоянии есть документ, обе отметки времени и подпись доступна. */
    fun startSigning() {
        val state = mutableState.value
        // A missing document, a missing timestamp or an unsignable state returns silently, without
        // a message.
        val document = state.document ?: return
        val agreedAt = state.agreedAt ?: return
        val holderConfirmedAt = state.holderAt ?: return
        if (!state.isSignable) return
        launchUnlessBusy { saveConsent { CodeFetcher(this, document, agreedAt, holderConfirmedAt) } }
    }

    /** Signs the consent with the SMS [code] issued by [startSigning]. */
    fun submitCode(code: String) {
        val document = mutableState.value.document ?: return
        launchUnlessBusy { saveConsent { DocumentStatusUpdater(this, code, document) } }
    }

    /** The text was read to its end. */
    fun onReachedEnd() = mutableState.update { it.copy(reachedEnd = true) }

    /** The "I agree" mark, with the time it was set. */
    fun setAgreed(agreed: Boolean) = mutableState.update { it.copy(agreedAt = if (agreed) clock() else null) }

    /** The "the card is mine" mark, with the time it was set. */
    fun setHolder(holder: Boolean) = mutableState.update { it.copy(holderAt = if (holder) clock() else null) }

    /**
     * Состояние экрана из статуса согласия: required с документом → на чтение;
     * accepted → успех; иначе → блокировка с пояснением.
     */
    private fun applyAgreementStatus(response: CardConsentStatus) {
        val status = response.status
        // A document counts only with status "required". Any other status ignores it.
        val fresh = response.document?.takeIf { status == "required" }
        mutableState.update { state ->
            val base = state.copy(keyTerms = response.keyTerms, blocker = null, isLoading = false)
            when {
                fresh != null -> base.copy(step = SyncPhase.READ, document = fresh)
                status == "accepted" -> {
                    val signed = response.accepted
                    // A missing accepted block means the PDF is treated as not ready.
                    base.copy(step = SyncPhase.DONE, document = null, pdfReady = signed?.pdfReady ?: false)
                }
                else -> base.copy(
                    step = SyncPhase.READ,
                    document = null,
                    blocker = LoadStatus.UNAVAILABLE,
                    errorMessage = if (status == "unavailable") {
                        "Согласие можно подписать после проверки документов"
                    } else {
                        "Подписывать согласие сейчас не нужно."
                    },
                )
            }
        }
        // Reading is reported only after the state already shows the document.
        fresh?.let { doc -> viewModelScope.launch { DocumentLoader(this@AgreementViewModel, doc) } }
    }

    /**
     * Возвращает экран к чтению с сообщением. При [forceReload] чтение начинается заново:
     * зачёт прочтения сбрасывается, счётчик раундов чтения растёт.
     */
    fun showError(message: String?, forceReload: Boolean) {
        if (forceReload) requestedKey = null
        mutableState.update {
            // Both timestamps are cleared on every call, so startSigning needs them set again
            // before it proceeds.
            it.copy(
                step = SyncPhase.READ,
                reachedEnd = if (forceReload) false else it.reachedEnd,
                agreedAt = null,
                holderAt = null,
                readRound = if (forceReload) it.readRound + 1 else it.readRound,
                codeSession = null,
                errorMessage = message,
            )
        }
    }

    /**
     * Блокирующий статус (обновление / переподключение / приостановка подписи) с сообщением;
     * reachedEnd/readRound не трогаем.
     */
    fun showErrorStatus(status: LoadStatus, message: String?) {
        mutableState.update {
            it.copy(
                step = SyncPhase.READ,
                codeSession = null,
                blocker = status,
                errorMessage = message,
            )
        }
    }

    companion object
}
