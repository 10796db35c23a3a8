package app.booking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agreement.AgreementResult
import app.agreement.CardConsentFlow
import app.agreement.ConsentState
import app.agreement.OpenedUrlResult
import app.api.ApiService
import app.api.DocumentsUnreadException
import app.api.DriverApi
import app.catalog.fetchCarCatalog
import app.common.errorCode
import app.common.userMessage
import app.documents.retainDocumentProgress
import app.driver.model.CardConsent
import app.driver.model.CardStatus
import app.driver.model.DocumentViewEvent
import app.driver.model.DriverHandover
import app.driver.model.Onboarding
import app.driver.model.OnboardingDocumentText
import app.driver.model.OnboardingStatus
import app.driver.model.PaymentInfo
import app.driver.model.PhoneStatus
import app.driver.model.SessionStore
import app.driver.model.VerificationStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val api: ApiService,
) : ViewModel() {

    private val _state = MutableStateFlow(
        OnboardingUiState(
            OnboardingStep.CATALOG, emptyList(), null, null, null, null, null, null, null, null,
            RequestStatus.IDLE, false, emptyMap(), false, null, false, false, false, false, emptySet(),
            false, false, null, false, null, ConsentState(false, false, false, false), null, null,
            BookingMode.STANDARD, null, false, null, false, true, false, null,
        ),
    )
    val state: StateFlow<OnboardingUiState> = _state.asStateFlow()
    private val handoverPhotoViews = ReaderStateHolder(viewModelScope, ::onPhotosViewed)
    private val docFeedReader = DocumentSyncController(viewModelScope, api, ::onFeedDocCounted, ::onFeedTextChanged)
    private val cardConsentFlow = CardConsentFlow(api)

    private var loadJob: Job? = null
    private var consentLinkOpens = 0
    private var endedOnboardingId: String? = null
    private var documentReloadAttempts = 0
    private var retryCount = 0

    init {
        load()
    }

    companion object {
        val identityErrorCodes = setOf("identity_check_required", "handover_blocked")

        // Ordinals follow the declaration order of OnboardingStep.
        fun resolveStep(onboarding: Onboarding?, step: OnboardingStep): OnboardingStep {
            // With a booking in BOOKED or SIGNING, ordinals 4 and 5 are kept. Ordinals 6 and 7 are
            // kept unless handover photos exist and are still unviewed, in which case the step
            // falls back to BOOKING. Every other step becomes BOOKING. Without such a booking,
            // ordinals 3 to 7 fall back to CATALOG. For example, a null onboarding with step
            // ordinal 5 gives CATALOG.
            val status = onboarding?.status
            if (onboarding != null && (status == OnboardingStatus.BOOKED || status == OnboardingStatus.SIGNING)) {
                return when (step.ordinal) {
                    4, 5 -> step
                    6, 7 -> if (onboarding.handoverPhotos != null && !onboarding.photosViewed) OnboardingStep.BOOKING else step
                    else -> OnboardingStep.BOOKING
                }
            }
            return when (step.ordinal) {
                3, 4, 5, 6, 7 -> OnboardingStep.CATALOG
                else -> step
            }
        }
    }

    private fun onPhotosViewed() {
        _state.update { it.copy(step = OnboardingStep.BOOKING) }
    }

    private fun onFeedDocCounted(document: OnboardingDocumentText) {
        markDocumentRead(document)
    }

    private fun onFeedTextChanged() {
        viewModelScope.launch {
            reloadChangedDocument()
        }
    }

    private suspend fun loadHandover(onboarding: Onboarding): DriverHandover? {
        // The embedded handover is preferred. A blank id or a failed fetch gives null.
        onboarding.handover?.let { return it }
        val handoverId = onboarding.handoverId.takeUnless { it.isBlank() } ?: return null
        return runCatching { api.getHandover(handoverId) }.getOrNull()
    }

    private suspend fun requestSmsCode(phone: String) {
        // Cancels any pending code confirmation before a new code is requested.
        cancelLoad()
        _state.update { it.copy(signingRequest = null, codeStatus = RequestStatus.IDLE, codeSending = true) }
        runCatching { api.requestSmsCode(phone) }
            .onSuccess { session -> _state.update { it.copy(smsSession = session) } }
            .onFailure { error -> _state.update { it.copy(message = userMessage(error)) } }
    }

    private suspend fun selectCar(carId: String) {
        cancelLoad()
        val phoneStatus = runCatching { api.selectCar(carId) }
            .onFailure { error -> _state.update { it.copy(message = userMessage(error)) } }
            .getOrNull()
        if (phoneStatus != null) {
            _state.update {
                it.copy(
                    step = OnboardingStep.CAR_DETAIL,
                    phoneStatus = phoneStatus,
                    signingRequest = null,
                    codeStatus = RequestStatus.IDLE,
                )
            }
        }
    }

    private suspend fun loadCardStatus(): CardStatus? {
        // The cached session value wins and avoids a profile request.
        SessionStore.instance.state.value.cardStatus?.let { return it }
        return runCatching { api.getDriverProfile() }.getOrNull()?.cardStatus
    }

    private suspend fun ensureDocumentRead(document: OnboardingDocumentText, showWarning: Boolean): Boolean {
        val documentId = document.documentId
        // Returns true when there is nothing to mark: no id, empty text or already viewed.
        if (documentId == null || document.text.isEmpty() || document.viewed) {
            return true
        }
        // The same document already confirmed read is not marked again.
        if (_state.value.openedDocumentRead && _state.value.openedDocument == document) {
            return true
        }
        val strictReading = _state.value.onboarding?.requireFullReading == true
        val result = runCatching { api.markDocumentView(documentId, document.text, DocumentViewEvent.REACHED_END) }
        val error = result.exceptionOrNull()
        if (error == null) {
            val reachedEnd = result.getOrNull()?.completed == true
            if (reachedEnd) {
                _state.update { if (it.openedDocument == document) it.copy(openedDocumentRead = true) else it }
            }
            // Strict reading blocks until the server reports completed. Non-strict mode lets the
            // caller proceed even when the end was not reached.
            if (!reachedEnd && strictReading) {
                if (showWarning) {
                    _state.update {
                        it.copy(message = "Документ открыт только что. Прочитайте его до конца и нажмите кнопку ещё раз")
                    }
                }
                return false
            }
            return true
        }
        // On documents_changed, a successful reload returns false so the caller waits for the
        // refreshed text. Once the three reload attempts are used up, this falls through to the
        // strict-reading rule below.
        if (errorCode(error) == "documents_changed" && reloadChangedDocument()) {
            return false
        }
        // In non-strict mode, a failed mark never blocks the caller.
        if (!strictReading) {
            return true
        }
        _state.update { it.copy(message = userMessage(error)) }
        return false
    }

    // Ordinals follow the declaration order of RequiredAction.
    private suspend fun handleRequirement(action: RequiredAction, message: String?) {
        when (action.ordinal) {
            0 -> {
                val loaded = runCatching { api.getPhoneStatus() }.getOrNull()
                _state.update { state ->
                    val base = loaded ?: state.phoneStatus ?: PhoneStatus(null, false, false, false)
                    state.copy(phoneStatus = base.copy(confirmed = false))
                }
                openPhoneStep()
            }
            1, 2 -> {
                val status = runCatching { api.getVerification() }.getOrNull()?.status
                _state.update {
                    it.copy(
                        verificationStatus = status?.takeIf { current -> current != VerificationStatus.APPROVED }
                            ?: VerificationStatus.NOT_STARTED,
                        verificationChecked = true,
                        message = message,
                    )
                }
            }
            3, 4 -> startCardFlow(action)
            5 -> _state.update { it.copy(message = message) }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private suspend fun resetExpiredBooking() {
        val onboarding = _state.value.onboarding
        // Does nothing unless there is a booking to reset.
        if (onboarding == null || !onboarding.hasBooking()) {
            return
        }
        val page = runCatching { fetchCarCatalog(api) }.getOrNull()
        // If the catalog fetch fails, the current car list is kept. If no ended onboarding is
        // found, the generic notice is shown.
        val cars = page?.cars ?: _state.value.cars
        val ended = runCatching { api.getEndedOnboarding() }.getOrNull()
        if (ended != null) {
            endedOnboardingId = ended.id
        }
        handoverPhotoViews.reset()
        _state.update {
            it.withCars(cars).copy(
                step = OnboardingStep.CATALOG,
                bookedCar = null,
                onboarding = null,
                smsSession = null,
                documentProgress = emptyMap(),
                documentsChanged = false,
                openedDocument = null,
                notice = ended?.message
                    ?: "Бронь больше не действует: срок истёк или её отменил парк. Машина вернулась в каталог — можно забронировать снова.",
            )
        }
    }

    private suspend fun handleBookingError(error: Throwable) {
        when (val code = errorCode(error)) {
            "documents_changed" -> {
                // The step must be read before onDocumentsChanged, because that call always moves
                // the step to BOOKING. The feed is then reopened only if it was showing.
                val feedOpen = _state.value.step == OnboardingStep.DOC_FEED
                onDocumentsChanged(error.message)
                if (feedOpen) {
                    openDocFeed()
                }
            }
            "documents_unread" -> onDocumentsUnread(error as DocumentsUnreadException)
            "pep_agreement_required" -> reloadWithAgreement(error.message, true)
            "pdn_consent_required" -> _state.update {
                it.copy(pdnConsentRequired = true, message = userMessage(error))
            }
            "card_consent_required" -> {
                reloadWithAgreement(error.message, false)
                _state.update { it.copy(consent = it.consent.copy(visible = true)) }
            }
            "signing_suspended", "phone_login_required" -> reloadWithAgreement(error.message, false)
            "signing_unavailable" -> _state.update {
                it.copy(signingUnavailable = true, message = userMessage(error))
            }
            "photos_unviewed", "act_not_ready" -> reloadWithAgreement(error.message, false)
            else -> {
                if (code in identityErrorCodes) {
                    onIdentityCheckRequired(error.message)
                } else {
                    _state.update { it.copy(message = userMessage(error)) }
                }
            }
        }
    }

    private fun startCodeCheck(code: String) {
        cancelLoad()
        val request = _state.value.signingRequest
        // Does nothing without an active signing request.
        if (request != null) {
            // The job is stored in loadJob so that cancelLoad, including a back press from ordinal
            // 2, stops the confirmation.
            loadJob = viewModelScope.launch {
                runCatching { api.confirmSigning(request, code) }
                    .onFailure { error -> handleBookingError(error) }
            }
        }
    }

    fun onBookingExpired() {
        viewModelScope.launch {
            resetExpiredBooking()
        }
    }

    suspend fun onIdentityCheckRequired(message: String?) {
        val onboarding = runCatching { api.getOnboarding() }.getOrNull()
        _state.update {
            it.copy(
                onboarding = onboarding ?: it.onboarding,
                signingUnavailable = true,
                message = message,
            )
        }
    }

    suspend fun reloadOpenedDocument() {
        val current = _state.value
        val onboarding = current.onboarding ?: return
        val document = current.openedDocument ?: return
        val docType = document.docType ?: return
        // The opened document is cleared before fetching. The new text is shown only if the step
        // is still DOC_READ, and it is marked read only if it is still the opened document.
        _state.update { it.copy(openedDocument = null, openedDocumentRead = false) }
        val result = runCatching { api.getDocumentText(onboarding.id, docType) }
        result.onSuccess { text ->
            _state.update { if (it.step == OnboardingStep.DOC_READ) it.copy(openedDocument = text) else it }
            if (_state.value.openedDocument == text) {
                markDocumentRead(text)
            }
        }
        result.exceptionOrNull()?.let { error ->
            _state.update { it.copy(message = userMessage(error)) }
        }
    }

    fun onSignRequested() {
        val onboarding = _state.value.onboarding ?: return
        // Checks run in order: PEP agreement first, then card consent, and only then signing
        // starts.
        if (onboarding.pepAgreementPending) {
            _state.update { it.copy(pepAgreementRequired = true) }
            return
        }
        if (onboarding.cardConsentRequired) {
            showCardConsent()
            return
        }
        runGuarded {
            val request = api.startSigning(onboarding.id)
            _state.update { it.copy(step = OnboardingStep.SIGN_CODE, signingRequest = request) }
        }
    }

    suspend fun loadDocumentPdf(): ByteArray {
        val onboarding = _state.value.onboarding
            ?: throw IllegalStateException("Оформление не найдено")
        val document = _state.value.openedDocument
            ?: throw IllegalStateException("Документ не открыт")
        // Requires api to be a DriverApi; otherwise this cast throws ClassCastException.
        val client = api as DriverApi
        return client.http.getBytes("onboarding/${onboarding.id}/documents/${document.docType}/pdf").body
    }

    fun cancelLoad() {
        loadJob?.cancel()
        loadJob = null
    }

    fun openPhoneStep() {
        _state.update {
            it.copy(
                step = OnboardingStep.PHONE,
                smsSession = null,
                signingRequest = null,
                codeStatus = RequestStatus.IDLE,
                codeSending = false,
            )
        }
    }

    override fun onCleared() {
        cancelLoad()
    }

    // Ordinals follow the declaration order of OnboardingStep.
    fun onBackPressed(): Boolean {
        val current = _state.value.step
        _state.update { it.copy(notice = null) }
        // Ordinals 0, 3 and 8 return false with the step unchanged, but notice has already been
        // cleared above. Ordinal 2 also cancels loadJob, which holds a pending code check.
        val target = when (current.ordinal) {
            0, 3, 8 -> return false
            1 -> OnboardingStep.CATALOG
            2 -> {
                cancelLoad()
                OnboardingStep.CAR_DETAIL
            }
            4, 5, 6, 7 -> OnboardingStep.BOOKING
            else -> throw NoWhenBranchMatchedException()
        }
        // The photo and feed readers are reset so that reopening starts from scratch.
        if (current == OnboardingStep.HANDOVER_PHOTOS) {
            handoverPhotoViews.reset()
        }
        if (current == OnboardingStep.DOC_FEED) {
            docFeedReader.reset()
        }
        _state.update { it.copy(step = target, openedDocument = null) }
        return true
    }

    suspend fun reloadWithAgreement(message: String?, pepRequired: Boolean) {
        val onboarding = runCatching { api.getOnboarding() }.getOrNull()
        _state.update {
            var step = it.step
            // SIGN_CODE cannot stay open because smsSession is cleared here.
            if (step == OnboardingStep.SIGN_CODE) {
                step = OnboardingStep.BOOKING
            }
            it.copy(
                step = step,
                onboarding = onboarding ?: it.onboarding,
                smsSession = null,
                pepAgreementRequired = pepRequired,
                message = message,
            )
        }
    }

    suspend fun runCardConsent() {
        _state.update { it.copy(consentError = null) }
        val current = _state.value
        val result: AgreementResult = cardConsentFlow.execute(current.payment, current.consent)
        if (result is OpenedUrlResult) {
            consentLinkOpens++
        }
        _state.update {
            val consent = cardConsentFlow.reduce(it.consent, result)
            val opened = result is OpenedUrlResult
            // The previous URL is kept when the result did not open one. consentUrlOpened stays
            // true once set.
            val url = (result as? OpenedUrlResult)?.url ?: it.consentUrl
            it.copy(
                consentUrl = url,
                consentUrlOpened = it.consentUrlOpened || opened,
                consentError = CardConsentFlow.errorOf(result),
                consent = consent,
            )
        }
    }

    fun runGuarded(action: suspend () -> Unit) {
        // A call made while busy is dropped rather than queued.
        if (_state.value.busy) {
            return
        }
        viewModelScope.launch {
            _state.update { it.copy(busy = true) }
            try {
                action()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                handleBookingError(e)
            } finally {
                _state.update { it.copy(busy = false) }
            }
        }
    }

    fun load() {
        viewModelScope.launch {
            val onboarding = runCatching { api.getOnboarding() }.getOrNull()
            // A failed onboarding fetch yields null, so resolveStep applies its no-booking rules.
            _state.update { it.copy(onboarding = onboarding, step = resolveStep(onboarding, it.step)) }
            runCatching { fetchCarCatalog(api) }
                .onSuccess { page -> _state.update { it.withCars(page.cars ?: it.cars) } }
                .onFailure { error -> _state.update { it.copy(message = userMessage(error)) } }
        }
    }

    fun markDocumentRead(document: OnboardingDocumentText) {
        // Runs in the background and ignores failures. openedDocumentRead is set only if the same
        // document is still open.
        val documentId = document.documentId ?: return
        if (document.text.isEmpty() || document.viewed) {
            return
        }
        viewModelScope.launch {
            runCatching { api.markDocumentView(documentId, document.text, DocumentViewEvent.REACHED_END) }
                .onSuccess { mark ->
                    if (mark.completed) {
                        _state.update { if (it.openedDocument == document) it.copy(openedDocumentRead = true) else it }
                    }
                }
        }
    }

    suspend fun startCardFlow(action: RequiredAction) {
        val loaded = runCatching { api.getPaymentInfo() }.getOrNull()
        val payment = loaded ?: _state.value.payment
        var route = action
        // The requested route is only kept for CARD_CONSENT when payment is null or still requires
        // consent. Otherwise the route is recomputed from payment. For example, CARD with
        // consentRequired = true becomes CARD_CONSENT, and CARD_CONSENT with consentRequired =
        // false becomes CARD.
        if (route != RequiredAction.CARD_CONSENT || (payment != null && !payment.consentRequired)) {
            route = if (payment?.consentRequired == true) RequiredAction.CARD_CONSENT else RequiredAction.CARD
        }
        if (route == RequiredAction.CARD_CONSENT) {
            // If payment is null, the stored payment becomes null here too.
            val updated = payment?.let {
                val consent = it.cardConsent ?: CardConsent(false, false)
                it.copy(cardConsent = CardConsent(true, consent.viewed))
            }
            _state.update {
                it.copy(
                    payment = updated,
                    consentError = null,
                    consent = it.consent.copy(visible = true, completed = false),
                )
            }
            return
        }
        // When no payment info could be loaded, a default PaymentInfo is used. consentRequired is
        // always forced to false before runCardConsent.
        _state.update {
            it.copy(
                payment = (payment ?: PaymentInfo(
                    false, null, null, null, null, 500.0, 12, true,
                    null, null, null, null, null, null, null, null,
                )).copy(consentRequired = false),
            )
        }
        runCardConsent()
    }

    suspend fun onDocumentsChanged(message: String?) {
        val onboarding = runCatching { api.getOnboarding() }.getOrNull()
        _state.update {
            it.copy(
                step = OnboardingStep.BOOKING,
                onboarding = onboarding ?: it.onboarding,
                smsSession = null,
                documentProgress = retainDocumentProgress(it.documentProgress, onboarding),
                documentsChanged = true,
                openedDocument = null,
                message = message,
            )
        }
    }

    suspend fun onDocumentsUnread(error: DocumentsUnreadException) {
        val docTypes = error.docTypes.toSet()
        val onboarding = runCatching { api.getOnboarding() }.getOrNull()
        _state.update { state ->
            val base = onboarding ?: state.onboarding
            val updated = base?.copy(
                documents = base.documents.map { document ->
                    if (docTypes.isEmpty() || docTypes.contains(document.docType)) document.copy(read = false) else document
                },
            )
            // Empty docTypes means every document is treated as unread, so all progress is
            // dropped. Otherwise only the listed types lose progress.
            val progress = if (docTypes.isEmpty()) emptyMap() else state.documentProgress - docTypes
            state.copy(
                step = OnboardingStep.BOOKING,
                onboarding = updated,
                smsSession = null,
                documentProgress = progress,
                openedDocument = null,
                unreadDocTypes = docTypes,
                message = userMessage(error),
            )
        }
    }

    fun showCardConsent() {
        _state.update { it.copy(consent = it.consent.copy(visible = true)) }
    }

    suspend fun reloadChangedDocument(): Boolean {
        // At most three reloads per ViewModel; the counter is not reset in this class. After that
        // it returns false, so ensureDocumentRead falls through to its error handling.
        if (documentReloadAttempts >= 3) {
            return false
        }
        documentReloadAttempts++
        reloadOpenedDocument()
        _state.update {
            if (it.openedDocument != null) {
                it.copy(message = "Текст обновился — прочитайте его ещё раз")
            } else {
                it
            }
        }
        return true
    }

    fun openDocFeed() {
        val current = _state.value
        val onboarding = current.onboarding ?: return
        if (current.feedDocuments().isEmpty()) {
            return
        }
        val feed = DocumentFeed(onboarding.id, current.feedDocuments(), onboarding.requireFullReading)
        // The reader is reset before the new feed is assigned and started.
        docFeedReader.reset()
        docFeedReader.feed = feed
        docFeedReader.start()
        _state.update { it.copy(step = OnboardingStep.DOC_FEED) }
    }

    fun openHandoverPhotos() {
        val onboarding = _state.value.onboarding ?: return
        val photos = onboarding.handoverPhotos
        // The step changes only when there are photos to show.
        if (photos != null && photos.hasPhotos()) {
            val source = HandoverPhotoSource.create(api, onboarding.id)
            handoverPhotoViews.start(source)
            _state.update { it.copy(step = OnboardingStep.HANDOVER_PHOTOS) }
        }
    }
}
