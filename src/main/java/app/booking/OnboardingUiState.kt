package app.booking

import app.agreement.CardBindAsk
import app.driver.model.AnalyticsSummary
import app.driver.model.CardStatus
import app.driver.model.CatalogCar
import app.driver.model.CatalogModel
import app.driver.model.LoyaltyTiers
import app.driver.model.MobileIdStart
import app.driver.model.Onboarding
import app.driver.model.OnboardingDocument
import app.driver.model.OnboardingDocumentText
import app.driver.model.PhoneStatus
import app.driver.model.SignBlocker
import app.driver.model.SigningStatus
import app.driver.model.SmsCodeSession
import app.driver.model.VerificationState
import app.driver.model.VerificationStatus
import app.model.DocumentItem

/**
 * Immutable snapshot of the onboarding screen; changes go through copy.
 */
data class OnboardingUiState(
    val step: BookingStep,
    val models: List<CatalogModel>,
    val selectedModel: CatalogModel?,
    val selectedCar: CatalogCar?,
    val phone: PhoneStatus?,
    val verification: VerificationState?,
    val onboarding: Onboarding?,
    val card: CardStatus?,
    val codeSession: SmsCodeSession?,
    val mobile: MobileIdStart?,
    val mobilePhase: CodeStatus,
    val smsFallback: Boolean,
    /** docType -> textSha256 of the documents the driver has read. */
    val readDocs: Map<String, String>,
    val docsChanged: Boolean,
    val openDoc: OnboardingDocumentText?,
    val openDocEndSent: Boolean,
    val pepPrompt: Boolean,
    val pdnPrompt: Boolean,
    val verificationPrompt: Boolean,
    val flaggedUnread: Set<String>,
    val packageV2Enabled: Boolean,
    val keepCode: Boolean,
    val cardBindingUrl: String?,
    val awaitingCard: Boolean,
    val cardMessage: String?,
    val cardBind: CardBindAsk,
    val catalogNotice: String?,
    val catalogClass: String?,
    val catalogSort: CatalogSortOrder,
    val loyaltyTiers: LoyaltyTiers?,
    val parkAssignsCar: Boolean,
    val catalogError: String?,
    val catalogRefreshing: Boolean,
    val isLoading: Boolean,
    val isBusy: Boolean,
    val errorMessage: String?,
    val signingUnavailable: Boolean = false,
    val analytics: AnalyticsSummary? = null,
    val status: OnboardingStatus? = null,
    val error: String? = null,
    /** The onboarding's steps as the server names them. */
    val steps: List<String> = emptyList(),
    /** The identity check's state as last known; a failed lookup keeps it. */
    val verificationState: VerificationState? = null,
    /** The identity check's record as last loaded. */
    val verificationStatus: VerificationStatus? = null,
    val signingStatus: SigningStatus? = null,
    /** Whether the driver can book now. */
    val isAvailable: Boolean = false,
    val userName: String? = null,
    /** True once the onboarding is done. */
    val isCompleted: Boolean = false,
    /** The documents list ([documentsScreen]), its order and the group it is filtered to (null: all). */
    val items: List<DocumentItem> = emptyList(),
    val order: DocumentOrder = DocumentOrder.NONE,
    val filter: String? = null,
) {
    /** True when the onboarding reports the act handover as ready. */
    val isActive: Boolean get() = onboarding?.actReady == true

    /** True when either the onboarding or the card status reports a bound card. */
    val isVerificationRequired: Boolean
        get() = onboarding?.cardBound == true || card?.bound == true

    /** Ready documents other than `act_handover`, in document sort order. */
    val pendingDocs: List<OnboardingDocument>
        get() = onboarding?.documents
            ?.filter { it.ready && it.docType != "act_handover" }
            ?.sortedWith(compareBy<OnboardingDocument> { WORKER_DOC_PRIORITY.indexOf(it.docType) }.thenBy { it.docType })
            .orEmpty()

    /** Sign blockers reported by the onboarding, or empty. */
    val signBlockers: List<SignBlocker> get() = onboarding?.signBlockers.orEmpty()

    /** Doc types still to read: the unread pending docs in order, then
     * `act_handover` when [isActive] and it is unread. */
    val docTypes: List<String>
        get() {
            val ready = pendingDocs
                .filter { !isDocRead(it.docType) }
                .map { it.docType }
            // pendingDocs leaves out act_handover, so it is added back here, last, and only while
            // isActive.
            val act = "act_handover".takeIf { isActive && !isDocRead(it) }
            // Unread pending docs keep the pendingDocs order.
            return ready + listOfNotNull(act)
        }

    /** True when there are pending docs, all of them are read, and
     * `act_handover` is read whenever [isActive]. */
    val allDocsRead: Boolean
        get() = pendingDocs.isNotEmpty() &&
            pendingDocs.all { isDocRead(it.docType) } &&
            (!isActive || isDocRead("act_handover"))

    /** True once the driver's phone is confirmed. */
    fun isCodeConfirmed(): Boolean = phone?.verified == true

    /** [docType] counts as read when it is missing from the onboarding feed but
     * present in [readDocs], when the document is already signed or read, or
     * when [readDocs] holds its current text hash. */
    fun isDocRead(docType: String): Boolean {
        // If doc types repeat, only the first matching document is checked.
        val doc = onboarding?.documents?.firstOrNull { it.docType == docType }
        return when {
            // A document missing from the feed counts as read on its key alone, with no hash
            // check.
            doc == null -> readDocs.containsKey(docType)
            // The signed or read flags from the feed win over any stored hash.
            doc.signed || doc.read -> true
            else -> readDocs.containsKey(doc.docType) && readDocs[doc.docType] == doc.textSha256
        }
    }

    /** Copy with a fresh model list, re-resolving [catalogClass] against the
     * list's car classes. */
    fun withModels(models: List<CatalogModel>): OnboardingUiState {
        val sections = CarClassUtils.sortCarClasses(models.map { CatalogClassOption(it.carClass, it.carClass) })
        // The old catalogClass is matched against the new classes rather than kept as is.
        return copy(models = models, catalogClass = CarClassUtils.findMatchingItem(catalogClass, sections))
    }

    /** Copy with the onboarding's [steps]. */
    fun withSteps(steps: List<String>): OnboardingUiState = copy(steps = steps)

    /** The catalog as shown: models of [catalogClass] in [catalogSort] order, the free ones first. */
    fun catalogState(): CatalogState {
        val shown = models.filter { catalogClass == null || it.carClass == catalogClass }
        val sorted = if (catalogSort == CatalogSortOrder.PRICE_ASC) shown.sortedBy { it.priceFrom } else shown
        return CatalogState(CatalogSections(sorted.filter { it.isSelected() }, sorted.filterNot { it.isSelected() }), catalogClass)
    }

    /** The class chips: the models' classes in the park's class order. */
    fun catalogFilters(): CatalogFilters =
        CatalogFilters(CarClassUtils.sortCarClasses(models.map { CatalogClassOption(it.carClass, it.carClass) }), catalogClass)

    /** What the documents list sorts [item] by: its title. */
    fun sortKeyOf(item: DocumentItem): Comparable<*>? = item.title

    companion object {
        /** The order the driver reads the package in: contract, schedule, act. */
        val WORKER_DOC_PRIORITY = listOf("rental_contract", "payment_schedule", "act_handover")

        /** copy$default for the Java callers: a set bit in [mask] (fields 0-31) or [mask2] (32-35) keeps that field of [s]. */
        @JvmStatic
        fun copy(
            s: OnboardingUiState, step: BookingStep?, models: List<CatalogModel>?, selectedModel: CatalogModel?, selectedCar: CatalogCar?, phone: PhoneStatus?, verification: VerificationState?, onboarding: Onboarding?, card: CardStatus?, codeSession: SmsCodeSession?, mobile: MobileIdStart?, mobilePhase: CodeStatus?, smsFallback: Boolean, readDocs: Map<String, String>?, docsChanged: Boolean, openDoc: OnboardingDocumentText?, openDocEndSent: Boolean, pepPrompt: Boolean, pdnPrompt: Boolean, verificationPrompt: Boolean, flaggedUnread: Set<String>?, packageV2Enabled: Boolean, keepCode: Boolean, cardBindingUrl: String?, awaitingCard: Boolean, cardMessage: String?, cardBind: CardBindAsk?, catalogNotice: String?, catalogClass: String?, catalogSort: CatalogSortOrder?, loyaltyTiers: LoyaltyTiers?, parkAssignsCar: Boolean, catalogError: String?, catalogRefreshing: Boolean, isLoading: Boolean, isBusy: Boolean, errorMessage: String?,
            mask: Int, mask2: Int,
        ): OnboardingUiState {
            fun keep(bit: Int) = (if (bit < 32) mask and (1 shl bit) else mask2 and (1 shl (bit - 32))) != 0
            return s.copy(
                step = if (keep(0)) s.step else step!!,
                models = if (keep(1)) s.models else models!!,
                selectedModel = if (keep(2)) s.selectedModel else selectedModel,
                selectedCar = if (keep(3)) s.selectedCar else selectedCar,
                phone = if (keep(4)) s.phone else phone,
                verification = if (keep(5)) s.verification else verification,
                onboarding = if (keep(6)) s.onboarding else onboarding,
                card = if (keep(7)) s.card else card,
                codeSession = if (keep(8)) s.codeSession else codeSession,
                mobile = if (keep(9)) s.mobile else mobile,
                mobilePhase = if (keep(10)) s.mobilePhase else mobilePhase!!,
                smsFallback = if (keep(11)) s.smsFallback else smsFallback,
                readDocs = if (keep(12)) s.readDocs else readDocs!!,
                docsChanged = if (keep(13)) s.docsChanged else docsChanged,
                openDoc = if (keep(14)) s.openDoc else openDoc,
                openDocEndSent = if (keep(15)) s.openDocEndSent else openDocEndSent,
                pepPrompt = if (keep(16)) s.pepPrompt else pepPrompt,
                pdnPrompt = if (keep(17)) s.pdnPrompt else pdnPrompt,
                verificationPrompt = if (keep(18)) s.verificationPrompt else verificationPrompt,
                flaggedUnread = if (keep(19)) s.flaggedUnread else flaggedUnread!!,
                packageV2Enabled = if (keep(20)) s.packageV2Enabled else packageV2Enabled,
                keepCode = if (keep(21)) s.keepCode else keepCode,
                cardBindingUrl = if (keep(22)) s.cardBindingUrl else cardBindingUrl,
                awaitingCard = if (keep(23)) s.awaitingCard else awaitingCard,
                cardMessage = if (keep(24)) s.cardMessage else cardMessage,
                cardBind = if (keep(25)) s.cardBind else cardBind!!,
                catalogNotice = if (keep(26)) s.catalogNotice else catalogNotice,
                catalogClass = if (keep(27)) s.catalogClass else catalogClass,
                catalogSort = if (keep(28)) s.catalogSort else catalogSort!!,
                loyaltyTiers = if (keep(29)) s.loyaltyTiers else loyaltyTiers,
                parkAssignsCar = if (keep(30)) s.parkAssignsCar else parkAssignsCar,
                catalogError = if (keep(31)) s.catalogError else catalogError,
                catalogRefreshing = if (keep(32)) s.catalogRefreshing else catalogRefreshing,
                isLoading = if (keep(33)) s.isLoading else isLoading,
                isBusy = if (keep(34)) s.isBusy else isBusy,
                errorMessage = if (keep(35)) s.errorMessage else errorMessage,
            )
        }
    }
}

/** The catalog's order: the park's own, or by daily price. */
enum class CatalogSortOrder(val label: String, val title: String) {
    STANDARD("По умолчанию", "по умолчанию"),
    PRICE_ASC("Дешевле", "сначала дешевле"),
}

data class CatalogSections(val primary: List<CatalogModel>, val secondary: List<CatalogModel>)

data class CatalogState(val sections: CatalogSections, val selectedClass: String?)

data class CatalogFilters(val classes: List<CatalogClassOption>, val selectedClassId: String?)
