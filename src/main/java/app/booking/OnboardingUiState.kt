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
import app.driver.model.SmsCodeSession
import app.driver.model.VerificationState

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

    /** The catalog as shown: models of [catalogClass] in [catalogSort] order, the free ones first. */
    fun catalogState(): CatalogState {
        val shown = models.filter { catalogClass == null || it.carClass == catalogClass }
        val sorted = if (catalogSort == CatalogSortOrder.PRICE_ASC) shown.sortedBy { it.priceFrom } else shown
        return CatalogState(CatalogSections(sorted.filter { it.isSelected() }, sorted.filterNot { it.isSelected() }), catalogClass)
    }

    /** The class chips: the models' classes in the park's class order. */
    fun catalogFilters(): CatalogFilters =
        CatalogFilters(CarClassUtils.sortCarClasses(models.map { CatalogClassOption(it.carClass, it.carClass) }), catalogClass)

    companion object {
        /** The order the driver reads the package in: contract, schedule, act. */
        val WORKER_DOC_PRIORITY = listOf("rental_contract", "payment_schedule", "act_handover")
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
