/*
 * Holds the whole booking screen as one OnboardingUiState in a MutableStateFlow and moves the
 * driver between catalog, car detail, phone confirmation, booking, document reading, handover
 * photos, card binding and signing. Server calls go through ApiService, mostly inside runCatching,
 * so a failure either becomes errorMessage or leaves the previous value in place. User actions run
 * through runGuarded, which drops a call while isBusy is set and hands thrown errors to
 * handleBookingError; that method maps server error codes to reloads, prompts or flags.
 * resolveStep clamps every requested step against the loaded onboarding's status.
 * ReaderStateHolder and DocumentSyncController report back through onPhotosViewed,
 * onFeedDocCounted and onFeedTextChanged.
 */
package app.booking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agreement.AgreementResult
import app.agreement.CardBindAsk
import app.agreement.CardConsentFlow
import app.agreement.copy
import app.api.ApiService
import app.api.DocumentsUnreadException
import app.catalog.fetchCarCatalog
import app.common.errorCode
import app.common.userMessage
import app.documents.retainDocumentProgress
import app.driver.model.CardBindRequires
import app.driver.model.CardStatus
import app.driver.model.CatalogCar
import app.driver.model.CatalogModel
import app.driver.model.ShownDoc
import app.driver.model.DriverHandover
import app.driver.model.LoyaltyTiers
import app.driver.model.Onboarding
import app.driver.model.OnboardingDocumentText
import app.driver.model.OnboardingStatus
import app.driver.model.PaginationState
import app.driver.model.PhoneStatus
import app.driver.model.VerificationState
import app.driver.model.VerificationStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnboardingViewModel(
    val api: ApiService,
) : ViewModel() {

    /**
     * Arguments are positional in OnboardingUiState's constructor order; the screen starts on
     * CATALOG with empty collections, CodeStatus.IDLE, STANDARD sort and all four cardBind flags
     * false.
     */
    val stateFlow = MutableStateFlow(
        OnboardingUiState(
            BookingStep.CATALOG, emptyList(), null, null, null, null, null, null, null, null,
            CodeStatus.IDLE, false, emptyMap(), false, null, false, false, false, false, emptySet(),
            false, false, null, false, null, CardBindAsk(false, false, false, false), null, null,
            CatalogSortOrder.STANDARD, null, false, null, false, true, false, null,
        ),
    )
    /**
     * Every state change in this class goes through _state.update, a compare-and-set loop that may
     * run its lambda more than once, so each lambda only builds a copy and has no side effects.
     */
    internal val _state get() = stateFlow
    /**
     * The same MutableStateFlow object as _state and stateFlow, so collectors see every update
     * made here.
     */
    val state = stateFlow
    /**
     * Started by openHandoverPhotos and reset on back or when a booking ends; its callback
     * onPhotosViewed puts the screen back on BOOKING.
     */
    val handoverPhotoViews = ReaderStateHolder(viewModelScope, ::onPhotosViewed)
    /** [handoverPhotoViews] under the name ViewModelAction reads it by. */
    val photoViewTracker get() = handoverPhotoViews
    /**
     * openDocFeed gives it a FeedRequest and restarts it; it reports each counted document to
     * onFeedDocCounted and a changed text to onFeedTextChanged.
     */
    val docFeedReader = DocumentSyncController(viewModelScope, api, ::onFeedDocCounted, ::onFeedTextChanged)
    private val cardConsentFlow = CardConsentFlow(api)

    /**
     * The one cancellable job, launched by startCodeCheck; cancelLoad cancels it before a new
     * phone or sign request so a late answer cannot overwrite the newer state.
     */
    private var loadJob: Job? = null
    /**
     * Counts the card consent results that opened a bank URL; runCardConsent increments it.
     */
    private var consentLinkOpens = 0
    /**
     * Id of the ended onboarding the server returned during resetExpiredBooking; it stays null
     * when that call fails or returns nothing.
     */
    private var endedOnboardingId: String? = null
    /**
     * Reloads made by reloadChangedDocument; once it reaches 3 that method declines and returns
     * false, and nothing in this class lowers it.
     */
    internal var documentReloadAttempts = 0
    private var retryCount = 0
    /** The token of the last session FetchAndUpdateStateJob kept; a later run keeps only a session with another one. */
    var sessionToken: String? = null

    /**
     * Loading starts at construction, so the first collector already sees the onboarding and
     * catalog requests in flight.
     */
    init {
        load()
    }

    companion object {
        /**
         * handleBookingError sends any code in this set to onIdentityCheckRequired rather than
         * showing the plain error.
         */
        val identityErrorCodes = setOf("identity_check_required", "handover_blocked")

        // Ordinals follow the declaration order of BookingStep.
        fun resolveStep(onboarding: Onboarding?, step: BookingStep): BookingStep {
            // A BOOKED or SIGNING onboarding keeps ordinals 4 and 5, keeps 6 and 7 unless a
            // handover exists with photos not yet viewed, and sends everything else to BOOKING.
            // For example, SIGNING with handover.photosViewed false and step ordinal 6 gives
            // BOOKING. Without such an onboarding, ordinals 3 to 7 fall back to CATALOG and other
            // steps are kept.
            val status = onboarding?.status
            if (onboarding != null && (status == OnboardingStatus.BOOKED || status == OnboardingStatus.SIGNING)) {
                return when (step.ordinal) {
                    4, 5 -> step
                    // handover is read twice from the same val, so the null check lets the second
                    // read use it directly.
                    6, 7 -> if (onboarding.handover != null && !onboarding.handover.photosViewed) BookingStep.BOOKING else step
                    else -> BookingStep.BOOKING
                }
            }
            return when (step.ordinal) {
                3, 4, 5, 6, 7 -> BookingStep.CATALOG
                else -> step
            }
        }

        /** [resolveStep] under the name BookingExpiryContinuation calls it by. */
        fun resolveScreen(onboarding: Onboarding?, step: BookingStep): BookingStep = resolveStep(onboarding, step)

        /** The fetched verification's state, else [current]. */
        fun resolveVerificationState(verification: VerificationStatus?, current: VerificationState?): VerificationState? =
            verification?.state ?: current
    }

    /**
     * handoverPhotoViews calls this back; it puts the screen on BOOKING.
     */
    private fun onPhotosViewed() {
        _state.update { it.copy(step = BookingStep.BOOKING) }
    }

    /**
     * Records the document's hash under its docType, replacing any earlier hash for that type,
     * then reports the end to the server in the background.
     */
    private fun onFeedDocCounted(document: OnboardingDocumentText) {
        _state.update { it.copy(readDocs = it.readDocs + (document.docType to document.textSha256)) }
        markDocumentRead(document)
    }

    /**
     * The feed's callback is not suspending, so the reload is launched in viewModelScope.
     */
    private fun onFeedTextChanged() {
        viewModelScope.launch {
            reloadChangedDocument()
        }
    }

    /**
     * The handover already carried by the onboarding wins; otherwise it is fetched by the
     * onboarding id, and a blank id or a failed request gives null.
     */
    private suspend fun loadHandover(onboarding: Onboarding): DriverHandover? {
        onboarding.handover?.let { return it }
        val handoverId = onboarding.id.takeUnless { it.isBlank() } ?: return null
        return runCatching { api.getHandover(handoverId) }.getOrNull()
    }

    /**
     * Switches phone confirmation to the SMS path: pending work is cancelled, the operator session
     * is cleared, smsFallback is set and the returned code session is stored; a failure shows as
     * errorMessage.
     */
    suspend fun requestSmsCode(phone: String) {
        cancelLoad()
        _state.update { it.copy(mobile = null, mobilePhase = CodeStatus.IDLE, smsFallback = true) }
        runCatching { api.requestPhoneCode(phone) }
            .onSuccess { session -> _state.update { it.copy(codeSession = session) } }
            .onFailure { error -> _state.update { it.copy(errorMessage = userMessage(error)) } }
    }

    /**
     * On success the returned phone status is stored and the car detail opens with the operator
     * check cleared; on failure only errorMessage changes and the step stays.
     */
    private suspend fun selectCar(carId: String) {
        cancelLoad()
        val phone = runCatching { api.selectCar(carId) }
            .onFailure { error -> _state.update { it.copy(errorMessage = userMessage(error)) } }
            .getOrNull()
        if (phone != null) {
            _state.update {
                it.copy(
                    step = BookingStep.CAR_DETAIL,
                    phone = phone,
                    mobile = null,
                    mobilePhase = CodeStatus.IDLE,
                )
            }
        }
    }

    private suspend fun loadCardStatus(): CardStatus? {
        // The card already in state wins and avoids a request.
        _state.value.card?.let { return it }
        // A failed request gives null rather than throwing.
        return runCatching { api.getCard() }.getOrNull()
    }

    /**
     * Returns true when the caller may treat the document as read. No id, empty text or an
     * existing reachedEndAt need no report, and neither does an end already sent for the same open
     * document. Otherwise the end is reported; only when onboarding.viewsRequired is true does a
     * refusal or failure block. Example: viewsRequired true, server answers read = false,
     * showWarning true, so errorMessage is set and false comes back.
     */
    suspend fun ensureDocumentRead(document: OnboardingDocumentText, showWarning: Boolean): Boolean {
        val documentId = document.id
        if (documentId == null || document.text.isEmpty() || document.reachedEndAt != null) {
            return true
        }
        if (_state.value.openDocEndSent && _state.value.openDoc == document) {
            return true
        }
        // viewsRequired decides whether the server's answer is binding; with false the method
        // returns true even after an error.
        val strictReading = _state.value.onboarding?.viewsRequired == true
        val result = runCatching { api.viewDocument(documentId, document.textSha256, PaginationState.REACHED_END) }
        val error = result.exceptionOrNull()
        if (error == null) {
            val reachedEnd = result.getOrNull()?.read == true
            if (reachedEnd) {
                // The flag is set only if the same document is still open, so a reply for a closed
                // document changes nothing.
                _state.update { if (it.openDoc == document) it.copy(openDocEndSent = true) else it }
            }
            if (!reachedEnd && strictReading) {
                if (showWarning) {
                    _state.update {
                        it.copy(errorMessage = "Документ открыт только что. Прочитайте его до конца и нажмите кнопку ещё раз")
                    }
                }
                return false
            }
            return true
        }
        // A changed text reloads the open document and returns false so the driver reads it again;
        // after three reloads this falls through to the general error handling.
        if (errorCode(error) == "documents_changed" && reloadChangedDocument()) {
            return false
        }
        if (!strictReading) {
            return true
        }
        _state.update { it.copy(errorMessage = userMessage(error)) }
        return false
    }

    // Ordinals follow the declaration order of OnboardingStep.
    private suspend fun handleRequirement(action: OnboardingStep, message: String?) {
        // Ordinal 0 reloads the phone status, marks it unverified and opens the phone step; the
        // base falls back to the stored status, then to an empty PhoneStatus. Ordinals 1 and 2
        // raise the identity prompt; a fetched APPROVED or a failed fetch becomes NOT_STARTED.
        // Ordinals 3 and 4 start the card flow, 5 only shows the message, and any higher ordinal
        // throws.
        when (action.ordinal) {
            0 -> {
                val loaded = runCatching { api.getPhoneStatus() }.getOrNull()
                _state.update { state ->
                    val base = loaded ?: state.phone ?: PhoneStatus(null, false, false, false)
                    state.copy(phone = base.copy(verified = false))
                }
                openPhoneStep()
            }
            1, 2 -> {
                val status = runCatching { api.getVerification() }.getOrNull()?.state
                _state.update {
                    it.copy(
                        verification = status?.takeIf { current -> current != VerificationState.APPROVED }
                            ?: VerificationState.NOT_STARTED,
                        verificationPrompt = true,
                        errorMessage = message,
                    )
                }
            }
            3, 4 -> startCardFlow(action)
            5 -> _state.update { it.copy(errorMessage = message) }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Acts only while the onboarding is signing or booked; it puts the driver back in the catalog
     * with a notice.
     */
    suspend fun resetExpiredBooking() {
        val onboarding = _state.value.onboarding
        if (onboarding == null || !onboarding.isSigningOrBooked) {
            return
        }
        val page = runCatching { fetchCarCatalog(api) }.getOrNull()
        // A failed catalog fetch keeps the models already in state.
        val cars = page?.models ?: _state.value.models
        val ended = runCatching { api.getEndedOnboarding() }.getOrNull()
        if (ended != null) {
            endedOnboardingId = ended.id
        }
        // The photo tracker is reset so a later booking starts with no photos counted.
        handoverPhotoViews.reset()
        // One update clears the booking, selection, code session and document progress together;
        // the notice is the ended onboarding's message when it is not blank, else a fixed text.
        _state.update {
            it.withModels(cars).copy(
                step = BookingStep.CATALOG,
                selectedCar = null,
                onboarding = null,
                codeSession = null,
                readDocs = emptyMap(),
                docsChanged = false,
                openDoc = null,
                catalogNotice = ended?.message?.takeUnless { it.isBlank() }
                    ?: "Бронь больше не действует: срок истёк или её отменил парк. Машина вернулась в каталог — можно забронировать снова.",
            )
        }
    }

    /** Shows [message] as the screen's error; [reload] also loads the onboarding again. */
    fun showError(message: String?, reload: Boolean) {
        _state.update { it.copy(errorMessage = message) }
        if (reload) refresh()
    }

    suspend fun handleBookingError(error: Throwable) {
        // Each server error code is turned into state: document codes reload the package,
        // agreement and consent codes reload with the matching prompt, signing_unavailable sets a
        // flag, identity codes go to onIdentityCheckRequired, and anything else becomes
        // errorMessage.
        when (val code = errorCode(error)) {
            "documents_changed" -> {
                // Read before onDocumentsChanged, which moves the step to BOOKING, so an open feed
                // can be reopened with the new package.
                val feedOpen = _state.value.step == BookingStep.DOC_FEED
                onDocumentsChanged(error.message)
                if (feedOpen) {
                    openDocFeed()
                }
            }
            "documents_unread" -> onDocumentsUnread(error as DocumentsUnreadException)
            "pep_agreement_required" -> reloadWithAgreement(error.message, true)
            "pdn_consent_required" -> _state.update {
                it.copy(pdnPrompt = true, errorMessage = userMessage(error))
            }
            "card_consent_required" -> {
                reloadWithAgreement(error.message, false)
                // The card consent prompt is raised after the reload, which itself clears
                // pepPrompt and the code session.
                _state.update { it.copy(cardBind = it.cardBind.copy(consentPrompt = true)) }
            }
            "signing_suspended", "phone_login_required" -> reloadWithAgreement(error.message, false)
            "signing_unavailable" -> _state.update {
                it.copy(signingUnavailable = true, errorMessage = userMessage(error))
            }
            "photos_unviewed", "act_not_ready" -> reloadWithAgreement(error.message, false)
            else -> {
                // errorCode may be null here; only codes in identityErrorCodes take the identity
                // path.
                if (code in identityErrorCodes) {
                    onIdentityCheckRequired(error.message)
                } else {
                    _state.update { it.copy(errorMessage = userMessage(error)) }
                }
            }
        }
    }

    private fun startCodeCheck(code: String) {
        // Cancels any previous check first; without a stored codeSession nothing is sent.
        cancelLoad()
        val request = _state.value.codeSession
        if (request != null) {
            loadJob = viewModelScope.launch {
                // Needs a loaded onboarding; the hashes from signedDocs go with the code. A
                // success opens DONE; a CancellationException is rethrown so cancelLoad ends the
                // job without showing an error, and other failures go to handleBookingError.
                runCatching { api.confirmOnboardingSign(_state.value.onboarding!!.id, code, signedDocs()) }
                    .onSuccess { signed -> _state.update { it.copy(onboarding = signed, codeSession = null, step = BookingStep.DONE) } }
                    .onFailure { if (it is CancellationException) throw it }
                    .onFailure { error -> handleBookingError(error) }
            }
        }
    }

    /** The package's texts as the driver saw them, sent with the code so the server can tell a changed text. */
    private fun signedDocs(): List<ShownDoc> = _state.value.onboarding?.documents.orEmpty().map { ShownDoc(it.docType, it.textSha256) }

    /**
     * Non-suspending entry for callers outside a coroutine.
     */
    fun onBookingExpired() {
        viewModelScope.launch {
            resetExpiredBooking()
        }
    }

    suspend fun onIdentityCheckRequired(message: String?) {
        // A failed fetch keeps the stored onboarding; signing is marked unavailable either way.
        val onboarding = runCatching { api.getOnboarding() }.getOrNull()
        _state.update {
            it.copy(
                onboarding = onboarding ?: it.onboarding,
                signingUnavailable = true,
                errorMessage = message,
            )
        }
    }

    /** [reloadOpenedDocument] under the name BookingExpiryContinuation calls it by. */
    suspend fun loadSelectedDocument() = reloadOpenedDocument()

    /**
     * Needs both an onboarding and an open document; otherwise it returns without change.
     */
    suspend fun reloadOpenedDocument() {
        val current = _state.value
        val onboarding = current.onboarding ?: return
        val document = current.openDoc ?: return
        val docType = document.docType
        // The open text and its end flag are cleared before the request so stale text is not shown
        // meanwhile.
        _state.update { it.copy(openDoc = null, openDocEndSent = false) }
        val result = runCatching { api.getDocumentText(onboarding.id, docType) }
        result.onSuccess { text ->
            _state.update { if (it.step == BookingStep.DOC_READ) it.copy(openDoc = text) else it }
            // The end is reported only for the text that actually became open.
            if (_state.value.openDoc == text) {
                markDocumentRead(text)
            }
        }
        result.exceptionOrNull()?.let { error ->
            _state.update { it.copy(errorMessage = userMessage(error)) }
        }
    }

    /**
     * Checks run in order: PEP agreement prompt, card consent prompt, then the sign code request;
     * only the last goes to the server, and it opens SIGN_CODE with the returned session.
     */
    fun onSignRequested() {
        val onboarding = _state.value.onboarding ?: return
        if (onboarding.pepRequired) {
            _state.update { it.copy(pepPrompt = true) }
            return
        }
        if (onboarding.cardConsentRequired) {
            showCardConsent()
            return
        }
        runGuarded {
            val request = api.requestOnboardingSignCode(onboarding.id)
            _state.update { it.copy(step = BookingStep.SIGN_CODE, codeSession = request) }
        }
    }

    /**
     * Throws IllegalStateException when no onboarding or no open document exists; the PDF path is
     * built from the onboarding id and docType.
     */
    suspend fun loadDocumentPdf(): ByteArray {
        val onboarding = _state.value.onboarding
            ?: throw IllegalStateException("Оформление не найдено")
        val document = _state.value.openDoc
            ?: throw IllegalStateException("Документ не открыт")
        return api.client.download("onboarding/${onboarding.id}/documents/${document.docType}/pdf").bytes
    }

    fun cancelLoad() {
        loadJob?.cancel()
        loadJob = null
    }

    /**
     * Also clears the code session and the operator check, so the phone step starts with nothing
     * pending.
     */
    fun openPhoneStep() {
        _state.update {
            it.copy(
                step = BookingStep.PHONE,
                codeSession = null,
                mobile = null,
                mobilePhase = CodeStatus.IDLE,
                smsFallback = false,
            )
        }
    }

    /** [openPhoneStep] under the name ViewModelAction calls it by. */
    fun goToPhoneStep() = openPhoneStep()

    /**
     * viewModelScope is cancelled by ViewModel itself; this also drops the reference to loadJob.
     */
    override fun onCleared() {
        cancelLoad()
    }

    // Ordinals follow the declaration order of BookingStep.
    fun onBackPressed(): Boolean {
        // Returns false for ordinals 0, 3 and 8 so the caller handles back; catalogNotice is
        // cleared even then. Ordinal 2 cancels pending phone work before going to CAR_DETAIL, and
        // any ordinal above 8 throws.
        val current = _state.value.step
        _state.update { it.copy(catalogNotice = null) }
        val target = when (current.ordinal) {
            0, 3, 8 -> return false
            1 -> BookingStep.CATALOG
            2 -> {
                cancelLoad()
                BookingStep.CAR_DETAIL
            }
            4, 5, 6, 7 -> BookingStep.BOOKING
            else -> throw NoWhenBranchMatchedException()
        }
        // Leaving the photos or the feed resets its reader so reopening starts fresh.
        if (current == BookingStep.HANDOVER_PHOTOS) {
            handoverPhotoViews.reset()
        }
        if (current == BookingStep.DOC_FEED) {
            docFeedReader.clear()
        }
        // Any open document closes with the step change.
        _state.update { it.copy(step = target, openDoc = null) }
        return true
    }

    suspend fun reloadWithAgreement(message: String?, pepRequired: Boolean) {
        // A failed fetch keeps the stored onboarding; pepPrompt is set to pepRequired, so a false
        // argument also clears an earlier prompt.
        val onboarding = runCatching { api.getOnboarding() }.getOrNull()
        _state.update {
            var step = it.step
            // SIGN_CODE cannot stay open because codeSession is cleared here.
            if (step == BookingStep.SIGN_CODE) {
                step = BookingStep.BOOKING
            }
            it.copy(
                step = step,
                onboarding = onboarding ?: it.onboarding,
                codeSession = null,
                pepPrompt = pepRequired,
                errorMessage = message,
            )
        }
    }

    suspend fun runCardConsent() {
        // The earlier outcome message is cleared before the new submission.
        _state.update { it.copy(cardMessage = null) }
        val current = _state.value
        // The card and bind flags are read once here; the result is then applied to the latest
        // state.
        val result: AgreementResult = cardConsentFlow.submitConsent(current.card, current.cardBind)
        if (result is AgreementResult.OpenedUrl) {
            consentLinkOpens++
        }
        _state.update {
            val consent = CardConsentFlow.applyOutcome(it.cardBind, result)
            val opened = result is AgreementResult.OpenedUrl
            // The previous URL is kept when the result did not open one. awaitingCard stays
            // true once set.
            val url = (result as? AgreementResult.OpenedUrl)?.url ?: it.cardBindingUrl
            it.copy(
                cardBindingUrl = url,
                awaitingCard = it.awaitingCard || opened,
                cardMessage = CardConsentFlow.outcomeMessage(result),
                cardBind = consent,
            )
        }
    }

    fun runGuarded(action: suspend () -> Unit) {
        // A call made while isBusy is dropped rather than queued.
        if (_state.value.isBusy) {
            return
        }
        viewModelScope.launch {
            // isBusy is set inside the launched coroutine and cleared in finally, so a cancelled
            // or failed action also frees the screen.
            _state.update { it.copy(isBusy = true) }
            try {
                action()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Every error other than cancellation goes to handleBookingError.
                handleBookingError(e)
            } finally {
                _state.update { it.copy(isBusy = false) }
            }
        }
    }

    /** [runGuarded] for the first commit's document jobs (ViewModelAction kind 3, SwitchAction tag 0). */
    fun launchIfIdle(job: BookingSuspendLambda) = runGuarded { job() }

    /**
     * Same guarded launch for the internal document read coroutine.
     */
    internal fun launchIfIdle(job: DocumentReadCoroutine) = runGuarded { job() }

    fun load() {
        viewModelScope.launch {
            // Unlike loadBooking, a failed fetch stores a null onboarding; resolveStep then clamps
            // the current step to it.
            val onboarding = runCatching { api.getOnboarding() }.getOrNull()
            _state.update { it.copy(onboarding = onboarding, step = resolveStep(onboarding, it.step)) }
            // isLoading turns false on both outcomes; a failure fills catalogError instead of the
            // models.
            runCatching { fetchCarCatalog(api) }
                .onSuccess { page -> _state.update { it.withModels(page.models).copy(parkAssignsCar = page.parkAssigns, isLoading = false) } }
                .onFailure { error -> _state.update { it.copy(catalogError = userMessage(error), isLoading = false) } }
        }
    }

    fun markDocumentRead(document: OnboardingDocumentText) {
        // Runs in the background and ignores failures. openDocEndSent is set only if the same
        // document is still open.
        val documentId = document.id ?: return
        // Same skip rules as ensureDocumentRead: no id, empty text or a document already at its
        // end sends nothing.
        if (document.text.isEmpty() || document.reachedEndAt != null) {
            return
        }
        viewModelScope.launch {
            runCatching { api.viewDocument(documentId, document.textSha256, PaginationState.REACHED_END) }
                .onSuccess { mark ->
                    if (mark.read) {
                        _state.update { if (it.openDoc == document) it.copy(openDocEndSent = true) else it }
                    }
                }
        }
    }

    suspend fun startCardFlow(action: OnboardingStep) {
        // A freshly loaded card wins over the stored one.
        val loaded = runCatching { api.getCard() }.getOrNull()
        val payment = loaded ?: _state.value.card
        var route = action
        // The route stays CARD_CONSENT only when it was asked for and the card is unknown or needs
        // consent; otherwise the card's consent flag picks it. Example: action CARD with
        // bindRequires.consent true becomes CARD_CONSENT.
        if (route != OnboardingStep.CARD_CONSENT || (payment != null && payment.bindRequires?.consent != true)) {
            route = if (payment?.bindRequires?.consent == true) OnboardingStep.CARD_CONSENT else OnboardingStep.CARD
        }
        // Consent path: the card is marked as needing consent, holderConfirmation kept, and the
        // prompt opens without resuming the binding afterwards.
        if (route == OnboardingStep.CARD_CONSENT) {
            // If payment is null, the stored card becomes null here too.
            val updated = payment?.let {
                val consent = it.bindRequires ?: CardBindRequires(false, false)
                it.copy(bindRequires = CardBindRequires(true, consent.holderConfirmation))
            }
            _state.update {
                it.copy(
                    card = updated,
                    cardMessage = null,
                    cardBind = it.cardBind.copy(consentPrompt = true, resumeAfterConsent = false),
                )
            }
            return
        }
        // When no card status could be loaded, a default CardStatus is used. The consent
        // requirement is always forced to false before runCardConsent.
        _state.update {
            it.copy(
                card = (payment ?: CardStatus(
                    false, null, null, null, null, 500.0, 12, true,
                    null, null, null, null, null, null, null, null,
                )).let { card -> card.copy(bindRequires = CardBindRequires(false, card.bindRequires?.holderConfirmation == true)) },
            )
        }
        // Only the CARD route reaches the binding request.
        runCardConsent()
    }

    suspend fun onDocumentsChanged(message: String?) {
        // A failed fetch keeps the stored onboarding; document progress is kept only as
        // retainDocumentProgress allows for the new package.
        val onboarding = runCatching { api.getOnboarding() }.getOrNull()
        _state.update {
            it.copy(
                step = BookingStep.BOOKING,
                onboarding = onboarding ?: it.onboarding,
                codeSession = null,
                readDocs = retainDocumentProgress(it.readDocs, onboarding),
                docsChanged = true,
                openDoc = null,
                errorMessage = message,
            )
        }
    }

    suspend fun onDocumentsUnread(error: DocumentsUnreadException) {
        // An empty unread list means every document: all are marked unread and readDocs is
        // emptied. Example: unread ["a"] with readDocs {a, b} leaves {b} and only "a" gets read =
        // false.
        val docTypes = error.unread.toSet()
        val onboarding = runCatching { api.getOnboarding() }.getOrNull()
        _state.update { state ->
            val base = onboarding ?: state.onboarding
            val updated = base?.copy(
                documents = base.documents.map { document ->
                    if (docTypes.isEmpty() || docTypes.contains(document.docType)) document.copy(read = false) else document
                },
            )
            val progress = if (docTypes.isEmpty()) emptyMap() else state.readDocs - docTypes
            state.copy(
                step = BookingStep.BOOKING,
                onboarding = updated,
                codeSession = null,
                readDocs = progress,
                openDoc = null,
                flaggedUnread = docTypes,
                errorMessage = userMessage(error),
            )
        }
    }

    fun showCardConsent() {
        // Only raises the prompt; the consent screen consumes it through cardConsentPromptShown.
        _state.update { it.copy(cardBind = it.cardBind.copy(consentPrompt = true)) }
    }

    suspend fun reloadChangedDocument(): Boolean {
        // At the cap no reload happens and false tells ensureDocumentRead to treat the error
        // normally.
        if (documentReloadAttempts >= 3) {
            return false
        }
        documentReloadAttempts++
        reloadOpenedDocument()
        // The reread message is shown only when the reload reinstalled an open document; true is
        // returned after any attempt, even a failed reload.
        _state.update {
            if (it.openDoc != null) {
                it.copy(errorMessage = "Текст обновился — прочитайте его ещё раз")
            } else {
                it
            }
        }
        return true
    }

    fun openDocFeed() {
        val current = _state.value
        val onboarding = current.onboarding ?: return
        // Needs an onboarding and at least one docType; otherwise the feed does not open.
        if (current.docTypes.isEmpty()) {
            return
        }
        // The docTypes are copied into a new list, so later state changes do not alter the running
        // request.
        val feed = FeedRequest(onboarding.id, ArrayList(current.docTypes), onboarding.viewsRequired)
        // The reader is cleared before the new request and restart, so counts from an earlier feed
        // are dropped.
        docFeedReader.clear()
        docFeedReader.request = feed
        docFeedReader.restart()
        _state.update { it.copy(step = BookingStep.DOC_FEED) }
    }

    fun openHandoverPhotos() {
        val onboarding = _state.value.onboarding ?: return
        val photos = onboarding.handover
        // The photo screen opens only when the handover has at least one photo.
        if (photos != null && photos.photosCount > 0) {
            val source = HandoverPhotoSource.create(api, onboarding.id)
            handoverPhotoViews.start(source)
            _state.update { it.copy(step = BookingStep.HANDOVER_PHOTOS) }
        }
    }

    /** Errors the card bind reported so far; a bank rejection counts only if none came in meanwhile. */
    var errorCount = 0

    fun refreshCatalog() {
        viewModelScope.launch {
            // catalogRefreshing is set before the fetch and cleared after either outcome; a
            // success also clears an earlier catalogError.
            _state.update { it.copy(catalogRefreshing = true) }
            runCatching { fetchCarCatalog(api) }
                .onSuccess { page -> _state.update { it.withModels(page.models).copy(parkAssignsCar = page.parkAssigns, catalogError = null) } }
                .onFailure { error -> _state.update { it.copy(catalogError = userMessage(error)) } }
            _state.update { it.copy(catalogRefreshing = false) }
        }
    }

    fun selectCatalogClass(carClass: String?) {
        _state.update { it.copy(catalogClass = carClass) }
    }

    fun setCatalogSort(sort: CatalogSortOrder) {
        _state.update { it.copy(catalogSort = sort) }
    }

    fun dismissCatalogNotice() {
        _state.update { it.copy(catalogNotice = null) }
    }

    /** Continues the booking in progress (the catalog's draft banner). */
    fun resume() {
        // Without an onboarding nothing happens; resolveStep decides the step actually shown.
        if (_state.value.onboarding != null) _state.update { it.copy(step = resolveStep(it.onboarding, BookingStep.BOOKING)) }
    }

    /** [resume] under the name ViewModelAction calls it by. */
    fun onContinue() = resume()

    /** Opens a model's card with what booking it needs: phone, identity check, card. */
    fun selectModel(model: CatalogModel) {
        _state.update { it.copy(selectedModel = model, step = BookingStep.CAR_DETAIL, errorMessage = null) }
        // Phone, identity and card status load in the background while the car detail is already
        // showing.
        viewModelScope.launch { loadReadiness() }
    }

    /** The loyalty tiers (the catalog's discount hints), or null when they could not be loaded. */
    suspend fun loadTiers(): LoyaltyTiers? = runCatching { api.fetchLoyalty() }.getOrNull()?.tiers

    /** The identity check's record as the state keeps it. */
    fun loadVerificationStatus(verification: VerificationStatus): VerificationStatus = verification

    private suspend fun loadReadiness() {
        // The three requests are independent; each failure keeps the value already in state.
        val phone = runCatching { api.getPhone() }.getOrNull()
        val verification = runCatching { api.fetchVerificationStatus() }.getOrNull()?.state
        val card = runCatching { api.getCard() }.getOrNull()
        _state.update { it.copy(phone = phone ?: it.phone, verification = verification ?: it.verification, card = card ?: it.card) }
    }

    fun book() {
        // Needs a selected model; the booking runs under runGuarded so its errors reach
        // handleBookingError.
        val model = _state.value.selectedModel ?: return
        runGuarded { BookingRequestCoroutine(model, this) }
    }

    suspend fun handleAction(step: OnboardingStep, message: String?) = handleRequirement(step, message)

    /** The booked car: the one the onboarding carries, else the park's record of it. */
    suspend fun fetchOrderInfo(onboarding: Onboarding): CatalogCar? =
        onboarding.car ?: runCatching { api.getCar(onboarding.carId) }.getOrNull()

    fun loadInitialState() = load()

    fun toPhoneConfirm() = openPhoneStep()

    fun openCardConsent() = runGuarded { startCardFlow(OnboardingStep.CARD_CONSENT) }

    fun startCardBinding() = runGuarded { startCardFlow(OnboardingStep.CARD) }

    /** The changed documents were seen: the notice of the change goes. */
    fun markDocumentsConfirmed() {
        _state.update { it.copy(docsChanged = false) }
    }

    fun setHolderConfirmed(confirmed: Boolean) {
        _state.update { it.copy(cardBind = it.cardBind.copy(holderConfirmed = confirmed)) }
    }

    /** One look at the card while the bank page is open. */
    suspend fun refreshStatus() = PaymentResultHandler(this).run()

    /** Reloads the booking and what booking needs. */
    fun refresh() {
        viewModelScope.launch {
            loadBooking()
            loadReadiness()
        }
    }

    suspend fun loadBooking() {
        // A failed fetch returns and leaves the state unchanged.
        val onboarding = runCatching { api.getOnboarding() }.getOrElse { return }
        val previous = _state.value.onboarding
        // The server no longer returning an onboarding that was signing or booked is treated as an
        // expired booking.
        if (onboarding == null && previous != null && previous.isSigningOrBooked) {
            resetExpiredBooking()
            return
        }
        _state.update { it.copy(onboarding = onboarding, step = resolveStep(onboarding, it.step)) }
    }

    /** "Отменить бронь": the car goes back to the catalog. */
    fun cancelBooking() {
        val onboarding = _state.value.onboarding ?: return
        runGuarded {
            // The catalog reset runs only after the cancel succeeded; the notice it sets is
            // cleared because the driver cancelled.
            api.cancelOnboarding(onboarding.id)
            resetExpiredBooking()
            _state.update { it.copy(catalogNotice = null) }
        }
    }

    /** Opens one document of the package to read it to the end. */
    fun openDocument(docType: String) {
        val onboarding = _state.value.onboarding ?: return
        runGuarded { DocumentReadCoroutine(this, onboarding, docType)() }
    }

    /** [document] was just opened: its end is not reported yet, its opening is (a failed report is dropped). */
    fun readDocument(document: OnboardingDocumentText) {
        // The end flag is reset before the open is reported, so a new document never inherits the
        // previous one's flag.
        _state.update { it.copy(openDocEndSent = false) }
        val id = document.id ?: return
        viewModelScope.launch { with(OpenSessionCoroutine(this@OnboardingViewModel, id, document)) { invoke() } }
    }

    /** "Дочитать до конца": reports the end of the open document; once counted, it is read. */
    fun onOpenDocReachedEnd() {
        val document = _state.value.openDoc ?: return
        runGuarded {
            if (ensureDocumentRead(document, true)) {
                // The hash is recorded, the document closes and the booking reloads to pick up the
                // server's read flags.
                _state.update { it.copy(readDocs = it.readDocs + (document.docType to document.textSha256), step = BookingStep.BOOKING, openDoc = null) }
                loadBooking()
            }
        }
    }

    /** Sends the signing code the driver typed. */
    fun confirmSign(code: String) = startCodeCheck(code)

    /** Phone confirmation by a code in an SMS. */
    fun requestPhoneCode(phone: String) = runGuarded { requestSmsCode(phone) }

    /**
     * The confirmed phone status returns the driver to the car detail; failures go to
     * handleBookingError.
     */
    fun confirmPhoneCode(phone: String, code: String) = runGuarded { onPhoneConfirmed(api.confirmPhone(phone, code)) }

    /** Phone confirmation through the operator: without a code, or with the operator's SMS; SMS if it fails. */
    fun startOperatorCheck(phone: String) = runGuarded {
        val start = api.startMobilePhone(phone)
        // The operator session is stored and marked WAITING, then polled until it resolves.
        _state.update { it.copy(mobile = start, mobilePhase = CodeStatus.WAITING, smsFallback = false, codeSession = null) }
        OrderRefreshJob(this, start, phone).run()
    }

    fun confirmOperatorCode(phone: String, code: String) {
        // Needs an operator session started by startOperatorCheck; without it the code is not
        // sent.
        val start = _state.value.mobile ?: return
        runGuarded { CheckSignatureRequest(this, start, code, phone).invoke() }
    }

    /** The operator confirmed the number: the check ends and the model's card shows again. */
    suspend fun loadCarDetail(sessionId: String) = onPhoneConfirmed(api.finishMobilePhone(sessionId))

    /** The operator did not confirm [phone]: a code goes by SMS instead. */
    suspend fun loadDocument(phone: String) = requestSmsCode(phone)

    /** The operator is still checking [phone]: keep polling. */
    suspend fun loadDocumentText(phone: String) {
        // Polling goes on only while an operator session is stored.
        val start = _state.value.mobile ?: return
        OrderRefreshJob(this, start, phone).run()
    }

    private fun onPhoneConfirmed(phone: PhoneStatus) {
        // Clears both confirmation paths and opens the car detail.
        _state.update { it.copy(phone = phone, mobile = null, mobilePhase = CodeStatus.IDLE, codeSession = null, smsFallback = false, step = BookingStep.CAR_DETAIL) }
    }

    /** The card consent's screen opened for the prompt: the prompt is consumed. */
    fun cardConsentPromptShown() {
        _state.update { it.copy(cardBind = it.cardBind.copy(consentPrompt = false)) }
    }

    /** The card consent was signed on its screen: the booking reloads and a card binding it stopped goes on. */
    fun onCardConsentSigned() {
        // The resume flag is read before it is cleared; when set, the card binding runs again
        // after the booking reloads.
        val resume = _state.value.cardBind.resumeAfterConsent
        _state.update { it.copy(cardBind = it.cardBind.copy(consentPrompt = false, resumeAfterConsent = false)) }
        runGuarded {
            loadBooking()
            if (resume) runCardConsent()
        }
    }

    /** The PEP agreement's screen opened for the prompt: the prompt is consumed. */
    fun kickPropertyDonutsFromCachedSnapshot() {
        _state.update { it.copy(pepPrompt = false) }
    }

    /** The PDN consent's screen opened for the prompt: the prompt is consumed. */
    fun onPdnConsentOpened() {
        _state.update { it.copy(pdnPrompt = false) }
    }

    /** The identity check's screen opened for the prompt: the prompt is consumed. */
    /** Asks the signing router to open the identity check (it follows [OnboardingUiState.verificationPrompt]). */
    fun requestVerification() = _state.update { it.copy(verificationPrompt = true) }

    /**
     * Clears verificationPrompt so the identity screen is not opened twice for one request.
     */
    fun onVerificationOpened() {
        _state.update { it.copy(verificationPrompt = false) }
    }
}
