/*
 * Runs one click handler chosen by an integer tag; target and payload are untyped, and each branch
 * casts them to the types it needs. A tag given the wrong objects fails with a ClassCastException.
 * Tags 0 to 14 have their own branches, and any other tag falls to the final TopUpViewModel
 * branch. Tags 4, 6 and 9 first undo an inner state and call the payload callback only when there
 * is none to undo.
 */
package app.booking

import app.driver.model.CardType
import app.driver.model.CatalogModel
import app.driver.model.HandoverPhoto
import app.driver.model.Payout
import app.driver.model.PaymentMethod
import app.driver.model.ErrorReason
import app.driver.model.OnboardingDocument
import app.permissions.PermissionRequester
import app.permissions.PushPermissions
import app.payout.PayoutStage
import app.payout.PayoutViewModel
import app.payout.AgencyStep
import app.payout.DocumentsViewModel
import app.payment.ui.TopUpViewModel
import app.shift.ShortageModel
import app.shift.ShortageViewModel
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update

class SwitchAction(private val target: Any?, private val tag: Int, private val payload: Any?) : () -> Unit {
    override fun invoke() {
        if (tag == 0) {
            val viewModel = target as OnboardingViewModel
            val type = (payload as OnboardingDocument).docType
            // Without an onboarding in the current state nothing is launched.
            val onboarding = viewModel.stateFlow.value.onboarding ?: return
            viewModel.launchIfIdle(DocumentReadCoroutine(viewModel, onboarding, type))
            return
        }
        if (tag == 1) {
            val code = (payload as CatalogClassOption).key
            (target as (String) -> Unit)(code)
            return
        }
        if (tag == 2) {
            (target as (CatalogModel) -> Unit)(payload as CatalogModel)
            return
        }
        if (tag == 3) {
            val photo = payload as HandoverPhoto
            val pageState = target as ReaderStateHolder
            // The photo's id is added to failed before its page is requested again.
            pageState.state.update { state -> state.copy(failed = state.failed + photo.id) }
            pageState.requestPage(photo.id)
            return
        }
        if (tag == 4) {
            val model = target as DocumentsViewModel
            // Outside the CODE step the payload callback runs; at CODE the step goes back to READ
            // and codeError is cleared instead.
            if (model.state.value.step != AgencyStep.CODE) {
                (payload as () -> Unit)()
                return
            }
            model.state.update { current -> current.copy(step = AgencyStep.READ, codeError = null) }
            return
        }
        if (tag == 5) {
            (target as (CardType) -> Unit)(payload as CardType)
            return
        }
        if (tag == 6) {
            val model = target as PayoutViewModel
            val state = model.state.value
            // Checked in order, and the first match returns: the agency edition, then the bank
            // picker, then the CODE stage, which goes back to FORM.
            if (state.isAgencyEditionOpen) {
                model.clearStatus()
                return
            }
            if (state.isBankPickerOpen) {
                model.clearCodeError()
                return
            }
            if (state.stage == PayoutStage.CODE) {
                model.state.update { current -> current.copy(stage = PayoutStage.FORM, codeError = null) }
                return
            }
            // The payload runs unless the stage is STATUS and the screen was not opened for a
            // payout. In that case the status job is cancelled, the payout and status error are
            // cleared, the stage returns to FORM and start is called.
            if (state.stage != PayoutStage.STATUS || state.openedForPayout) {
                (payload as () -> Unit)()
                return
            }
            model.statusJob?.cancel()
            model.state.update { current -> current.copy(stage = PayoutStage.FORM, payout = null, statusError = null) }
            model.start()
            return
        }
        if (tag == 7) {
            (target as PayoutViewModel).onPayoutUpdated(payload as Payout)
            return
        }
        if (tag == 8) {
            (target as (Payout) -> Unit)(payload as Payout)
            return
        }
        if (tag == 9) {
            val state = (target as AccountViewModel).state
            // With no error the payload callback runs; otherwise error and errorDetails are
            // cleared and the callback is skipped.
            if (state.value.error == null) {
                (payload as () -> Unit)()
                return
            }
            state.update { current -> current.copy(error = null, errorDetails = null) }
            return
        }
        if (tag == 10) {
            (payload as MutableState<Any?>).value = target as ErrorReason
            return
        }
        if (tag == 11) {
            (target as (Long) -> Unit)(payload as Long)
            return
        }
        if (tag == 12) {
            // topUp may be null and is passed on as it is.
            val amount = (payload as ShortageModel).topUp
            (target as (Long?) -> Unit)(amount)
            return
        }
        if (tag == 13) {
            (target as () -> Unit)()
            (payload as PermissionRequester).requestPermissions(PushPermissions.permissions)
            return
        }
        if (tag == 14) {
            (payload as MutableState<Any?>).value = null
            (target as ShortageViewModel).startLoading()
            return
        }
        // Every tag outside 0 to 14, negative ones included, lands here and replaces only the
        // method.
        val topViewModel = target as TopUpViewModel
        val method = payload as PaymentMethod
        topViewModel.state.update { current -> current.copy(method = method) }
        return
    }
}
