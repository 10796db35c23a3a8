/*
 * Fills a Compose lazy list for one of two screens, chosen by the kind tag that each public
 * constructor sets: 0 builds the consent and document-signing screen, 1 builds the money screen.
 * The private constructor keeps four untyped slots (screenState, contextOrState, navigator,
 * dispatcher) whose meaning depends on kind, and invoke casts them back to the types that the
 * matching public constructor put there. The consent branch adds a header, a notice, document rows
 * and fallback policy links, and then the signing sections only when there is something to sign.
 * The money branch shows an error, placeholders or the loaded balance, and narrows the operation
 * rows through isVisibleOperation using the current filter.
 */
package app.consent2

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.ViewModel
import app.bank.BalanceSection
import app.bank.MoneySections
import app.bank.MoneyUiState
import app.bank.MoneyViewModel
import app.bank.OperationFilter
import app.driver.model.MoneyOperation as Operation
import app.driver.model.OperationKind
import app.ui.banners.NoticeBanner
import app.ui.components.attachmentOf
import app.ui.lists.DocumentItem
import app.ui.screens.AgreementRoutes
import app.ui.lists.OperationFilters
import app.ui.operations.OperationRow
import app.ui.screens.ConsentHeader
import app.ui.screens.ContractSection
import app.ui.screens.MoneyActions
import app.ui.screens.PassportSection
import app.ui.screens.SignatureSection
import app.ui.screens.SigningController
import app.ui.screens.UpdatedDocumentsNotice
import app.ui.screens.openUrl
import app.ui.screens.ContractActions
import app.ui.sections.MoneyErrorItem
import app.ui.summary.MonthSummaryItem

/**
 * For kind 0, contextOrState holds the SigningController, navigator the Context and dispatcher the
 * AgreementRoutes. For kind 1 they hold the operation-action callback, the filter MutableState and
 * the click callback. The casts in invoke depend on this mapping, so reordering a public
 * constructor's delegation breaks them with a ClassCastException.
 */
class AccountScreenContent private constructor(
    val kind: Int,
    val screenState: Any,
    val viewModel: ViewModel,
    val contextOrState: Any,
    val navigator: Any,
    val dispatcher: Any,
    val onBack: () -> Unit
) : Function1<LazyListScope, Unit> {

    /**
     * Consent-screen entry point, which sets kind to 0.
     */
    constructor(
        onBack: () -> Unit,
        controller: SigningController,
        context: Context,
        holder: AgreementRoutes,
        uiState: LegalDocumentsUiState,
        viewModel: LegalDocumentsViewModel
    ) : this(0, uiState, viewModel, controller, context, holder, onBack)

    /**
     * Money-screen entry point, which sets kind to 1. It stores the State wrapper itself, so
     * invoke reads moneyState.value when it runs.
     */
    constructor(
        screenState: State<MoneyUiState>,
        viewModel: MoneyViewModel,
        onBack: () -> Unit,
        onOperationAction: (Operation?) -> Unit,
        filterState: MutableState<OperationFilter>,
        onOperationClick: (Operation) -> Unit
    ) : this(1, screenState, viewModel, onOperationAction, filterState, onOperationClick, onBack)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        // Any kind other than 0 falls through to the money branch.
        when (kind) {
            0 -> {
                scope.item { ConsentHeader(onBack) }
                val state = screenState as LegalDocumentsUiState
                val notice = state.message
                if (notice != null) {
                    scope.item { NoticeBanner(notice) }
                }
                val context = navigator as Context
                val openLink: (String) -> Unit = { url -> openUrl(context, url) }
                scope.item(content = ConsentSections.intro)
                if (state.isLoading) {
                    scope.item(content = ConsentSections.hint)
                }
                val documentSet = state.editions
                // When editions is null there are no document rows, both fallback links below are
                // added, and the link with index 2 is left out.
                val documents = documentSet?.documents ?: emptyList()
                val consentViewModel = viewModel as LegalDocumentsViewModel
                // Rows are keyed by docType, so each docType in the set must be unique, as
                // lazy-list keys must be.
                scope.items(documents, key = { it.docType }) { document ->
                    DocumentItem(document, consentViewModel)
                }
                // Each fallback link appears only if the set lacks that document. For example, a
                // set holding only "pdn_consent" gets just the index-0 privacy link.
                if (documentSet == null || !documentSet.hasDocument("privacy_policy")) {
                    scope.item(content = PolicyItemContent(openLink, 0))
                }
                if (documentSet == null || !documentSet.hasDocument("pdn_consent")) {
                    scope.item(content = PolicyItemContent(openLink, 1))
                }
                if (documents.any { it.archivedCount > 0 }) {
                    scope.item { UpdatedDocumentsNotice(consentViewModel) }
                }
                if (documentSet != null) {
                    scope.item(content = PolicyItemContent(openLink, 2))
                }
                val cacheDir = context.cacheDir
                val signature = state.pep
                val passport = state.pdn
                // Nothing to sign: no passport attachment, no contract and no active signature method
                if ((passport == null || attachmentOf(passport) == null) && state.rules == null) {
                    // Without contract rules or an attachment, a missing signature or one whose
                    // status is empty or "none" ends the list here.
                    if (signature == null) {
                        return
                    }
                    val status = signature.status
                    if (status.isEmpty() || status == "none") {
                        return
                    }
                }
                // Reached when there is a passport attachment, contract rules, or a signature with
                // a real status.
                scope.item(content = ConsentSections.signingTitle)
                val hasAttachment = passport != null && attachmentOf(passport) != null
                val holder = dispatcher as AgreementRoutes
                if (hasAttachment) {
                    val controller = contextOrState as SigningController
                    scope.item { PassportSection(controller, holder, consentViewModel) }
                }
                if (state.rules != null) {
                    scope.item { ContractSection(state, holder, consentViewModel, cacheDir) }
                }
                // Uses the same status test as the early return, so this section appears only for
                // an active signature.
                if (signature != null) {
                    val status = signature.status
                    if (status.isNotEmpty() && status != "none") {
                        scope.item { SignatureSection(state, consentViewModel, holder) }
                    }
                }
                // The contract title and actions are always placed after every signing section.
                if (state.rules != null) {
                    scope.item(content = ConsentSections.contractTitle)
                    scope.item { ContractActions(state, holder) }
                }
            }

            else -> {
                scope.item(content = MoneySections.title)
                val moneyState = screenState as State<MoneyUiState>
                val cardMessage = moneyState.value.errorMessage
                val moneyViewModel = viewModel as MoneyViewModel
                // The error item replaces the content only when no balance is loaded. An error
                // message alongside a loaded balance is not shown here.
                if (cardMessage != null && moneyState.value.balance == null) {
                    scope.item { MoneyErrorItem(moneyViewModel, moneyState) }
                } else if (moneyState.value.balance == null) {
                    scope.item(content = MoneySections.balancePlaceholder)
                    scope.item(content = MoneySections.operationsPlaceholder)
                } else {
                    val onOperationAction = contextOrState as (Operation?) -> Unit
                    scope.item { BalanceSection(onBack, onOperationAction, moneyState) }
                    scope.item { MoneyActions(moneyViewModel, onBack, moneyState) }
                    val summary = moneyState.value.monthSummary
                    // A summary with zero orders is hidden.
                    if (summary != null && summary.orders != 0) {
                        scope.item(key = "month-summary") { MonthSummaryItem(summary, moneyState) }
                    }
                    scope.item(content = MoneySections.operationsTitle)
                    // When the list is empty the filter row is not shown at all.
                    if (moneyState.value.operations.isEmpty()) {
                        scope.item(content = MoneySections.noOperations)
                    } else {
                        val filterState = navigator as MutableState<OperationFilter>
                        scope.item { OperationFilters(filterState) }
                        // The filter is read once per invoke, so the rows reflect its value at
                        // build time.
                        val filter = filterState.value
                        val operations = moneyState.value.operations.filter { operation: Operation ->
                            isVisibleOperation(filter, operation)
                        }
                        // The filter row stays visible above this message so the user can pick
                        // another filter.
                        if (operations.isEmpty()) {
                            scope.item(content = MoneySections.noMatchingOperations)
                        }
                        val onOperationClick = dispatcher as (Operation) -> Unit
                        scope.items(operations, key = { it.id }) { operation ->
                            OperationRow(operation, onOperationAction, onOperationClick)
                        }
                    }
                }
            }
        }
    }

    /**
     * Deposit matches PAYOUT, Fuel matches FUEL, and Rent matches RENT_CHARGE plus those PARK
     * operations whose description is one of the three listed codes. A PARK operation with
     * description "partner_service_recurring_payment" shows under Rent, while a PARK operation
     * with any other description shows only under All.
     */
    private fun isVisibleOperation(model: OperationFilter, operation: Operation): Boolean {
        return when (model) {
            OperationFilter.All -> true
            OperationFilter.Deposit -> operation.kind == OperationKind.PAYOUT
            OperationFilter.Fuel -> operation.kind == OperationKind.FUEL
            OperationFilter.Rent -> when (operation.kind) {
                OperationKind.RENT_CHARGE -> true
                OperationKind.PARK -> operation.description in listOf(
                    "partner_service_external_event_rent",
                    "partner_service_recurring_payment",
                    "partner_service_external_event_other"
                )
                else -> false
            }
        }
    }
}
