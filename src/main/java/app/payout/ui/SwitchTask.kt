/*
 * Turns a stored integer code plus two untyped values into a no-argument callback, so each
 * invocation runs one fixed UI action chosen by kind. invoke casts payload and target to the types
 * that branch expects, so a caller must pair each kind with matching arguments or the cast throws
 * ClassCastException. Many branches first write a MutableState flag and then call into a view
 * model. The back-style branches clear one piece of UI state per call and reach the payload
 * callback only when nothing is left to clear.
 */
package app.payout.ui

import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.account.ScheduleViewModel as AccountViewModel
import app.agreement.AgreementViewModel
import app.agreement.ConsentPdfSaver
import app.auth.OnboardingStep as AuthState
import app.bank.CancelConsent
import app.bank.CardViewModel
import app.bank.CardInfo
import app.bank.ContractUiState
import app.booking.OnboardingViewModel
import app.booking.PaymentViewModel
import app.booking.ReloadCoroutine
import app.booking.StepKind
import app.booking.StepKindSwitchMap
import app.consent.LOCATION_PERMISSIONS
import app.consent.ParkingViewModel
import app.consent.WithdrawConsentSuspend
import app.consent2.AgreementViewModel2
import app.consent2.AgreementViewModel as ConsentExportViewModel
import app.consent2.ConsentSession
import app.consent2.DocumentViewModel
import app.consent2.SaveConsentPdfJob
import app.consent2.SyncJob
import app.contracts.ContractEvidenceLoader
import app.contracts.ContractViewModel
import app.driver.model.CarReturnDay
import app.driver.model.Onboarding
import app.driver.model.Period
import app.driver.model.ReturnReason
import app.fines.FinesViewModel
import app.geo2.PermissionStep
import java.time.YearMonth
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Runs one of several small UI actions, selected by [kind], on [payload] and [target].
 */
class SwitchTask(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : () -> Any? {

    /**
     * Takes the target view model first and the payload lambda second, then reorders them into the
     * primary constructor's payload, kind, target order.
     */
    constructor(target: androidx.lifecycle.ViewModel, payload: () -> Any?, kind: Int) : this(payload, kind, target)

    /**
     * Every branch ends by returning Unit. The generic casts are unchecked, so a wrongly typed
     * lambda fails only when it is called.
     */
    override fun invoke(): Any? {
        when (kind) {
            // Runs payload before target, in that order.
            0 -> {
                (payload as () -> Any?).invoke()
                (target as () -> Any?).invoke()
            }
            1 -> {
                val tabRoute: String = (target as NavTab).route
                val controller: NavController = payload as NavController
                // Navigates to the tab's route, passing NavRoutes built from the controller and 0
                // as the second argument of navigate.
                controller.navigate(
                    tabRoute, NavRoutes(controller, 0)
                )
            }
            2 -> {
                val viewModels = PermissionsScreen.tabs
                (target as MutableState<Boolean?>).value = true
                val controller: NavController = payload as NavController
                // With inclusive false, popBackStack keeps the "money" entry and returns true if
                // it was on the stack. A new "money" destination is navigated to only when it was
                // absent, which avoids stacking duplicates.
                if (!controller.popBackStack("money", false)) {
                    controller.navigate(
                        "money", NavRoutes(controller, 5)
                    )
                }
            }
            3 -> {
                (payload as (Period) -> Unit).invoke(target as Period)
            }
            4 -> {
                // The auth state is set to NONE before the check is launched. launch does not
                // wait, so invoke returns while CheckSessionJob may still be running.
                val authState = AuthState.NONE
                (target as MutableState<AuthState?>).value = authState
                val sessionViewModel = payload as SessionViewModel
                sessionViewModel.viewModelScope.launch(block = CheckSessionJob(sessionViewModel, null))
            }
            5 -> {
                val popup = payload as AccountViewModel
                val returnReason = target as ReturnReason
                // Only a reason marked free is stored, and storing it also clears errorMessage.
                // Picking a non-free reason leaves the state unchanged.
                if (returnReason.free) {
                    popup.state.update { it.copy(reason = returnReason, errorMessage = null) }
                }
            }
            6 -> {
                // A null day is ignored and the callback is not called.
                val day = payload as CarReturnDay?
                if (day != null) {
                    (target as (CarReturnDay) -> Unit).invoke(day)
                }
            }
            7 -> (payload as (YearMonth) -> Unit).invoke(target as YearMonth)
            8 -> {
                val cacheDir = (target as Context).cacheDir
                val agreementViewModel = payload as AgreementViewModel
                // Hands launchUnlessBusy a ConsentPdfSaver that gets the view model and the app's
                // cache directory.
                agreementViewModel.launchUnlessBusy(
                    ConsentPdfSaver(
                        agreementViewModel,
                        cacheDir,
                        null
                    )
                )
            }
            9 -> {
                val contractViewModel = target as ContractViewModel
                val uiState = contractViewModel.uiState
                val contractUiState = uiState.value
                // Clears at most one field per call, in priority order: openedInspection, then
                // evidence with its message, then selected with its error. For example, with
                // evidence and selected both set, the first call clears evidence, the second
                // clears selected, and only the third calls payload.
                when {
                    contractUiState.openedInspection != null -> {
                        uiState.update { it.copy(openedInspection = null) }
                    }
                    contractUiState.evidence != null -> {
                        uiState.update { it.copy(evidence = null, evidenceMessage = null) }
                    }
                    contractUiState.selected != null -> {
                        uiState.update { it.copy(selected = null, errorMessage = null) }
                    }
                    else -> {
                        (payload as () -> Any?).invoke()
                    }
                }
            }
            10 -> {
                val cacheDir = (target as Context).cacheDir
                val contract = payload as ContractViewModel
                val selected = contract.uiState.value.selected
                // Does nothing when no contract is selected. The file name comes from the selected
                // id, so id 42 gives "evidence-contract-42.zip".
                if (selected != null) {
                    contract.reloadIfNeeded(
                        cacheDir,
                        "evidence-contract-${selected.id}.zip",
                        ContractEvidenceLoader(contract, selected, null)
                    )
                }
            }
            11 -> {
                // Passes the trimmed text, so "  AB12 " arrives as "AB12". The state itself keeps
                // the untrimmed value.
                val e = (target as MutableState<String>).value.trim()
                (payload as (String) -> Unit).invoke(e)
            }
            12 -> {
                (target as MutableState<Boolean?>).value = null
                val finesViewModel = payload as FinesViewModel
                // Resets the flag to null rather than false, and drops the fines message.
                finesViewModel.mutableState.update { it.copy(message = null) }
            }
            13 -> {
                (target as MutableState<Boolean?>).value = false
                // The background-location permission exists only from API 29 (Q). On older devices
                // this branch just sets the flag to false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    (payload as ActivityResultLauncher<String>).launch("android.permission.ACCESS_BACKGROUND_LOCATION")
                }
            }
            14 -> {
                val context = payload as Context
                val sharedPreferences = context.getSharedPreferences("geo_device", 0)
                // Mode 0 is MODE_PRIVATE. The "location_asked" marker is written only the first
                // time, and apply saves it asynchronously. The permission request below is
                // launched on every call.
                if (!sharedPreferences.getBoolean("location_asked", false)) {
                    sharedPreferences.edit().putBoolean("location_asked", true).apply()
                }
                val locationPermissions = LOCATION_PERMISSIONS
                (target as ActivityResultLauncher<Array<String>>).launch(locationPermissions)
            }
            15 -> {
                (target as MutableState<Boolean?>).value = false
                val parkingViewModel = payload as ParkingViewModel
                // The state update runs synchronously, so justAccepted is already true before
                // WithdrawConsentSuspend starts.
                parkingViewModel.mutableState.update { it.copy(justAccepted = true, errorMessage = null) }
                parkingViewModel.viewModelScope.launch(block = WithdrawConsentSuspend(parkingViewModel, null))
            }
            16 -> {
                (payload as (PermissionStep) -> Unit).invoke(target as PermissionStep)
            }
            17 -> {
                val consentSession = target as ConsentSession
                val legalDocumentsUiState = consentSession.state.value
                // Uses the same one-field-per-call priority as kind 9: pdf, then evidence, then
                // deletion. The message is cleared together with whichever field goes.
                val legalDocumentsUiState2 = when {
                    legalDocumentsUiState.pdf != null -> {
                        legalDocumentsUiState.copy(pdf = null)
                    }
                    legalDocumentsUiState.evidence != null -> {
                        legalDocumentsUiState.copy(evidence = null)
                    }
                    legalDocumentsUiState.deletion != null -> {
                        legalDocumentsUiState.copy(deletion = null)
                    }
                    else -> {
                        (payload as () -> Any?).invoke()
                        // Returning early skips the state write, so when payload runs, message is
                        // left as it was.
                        return Unit
                    }
                }
                consentSession.state.value = legalDocumentsUiState2.copy(message = null)
            }
            18 -> {
                // Calls payload with the fixed key "rental_rules" and the onboarding's id.
                val blockId = (target as Onboarding).id
                (payload as (String, String?) -> Unit).invoke("rental_rules", blockId)
            }
            19 -> {
                val cacheDir = (target as Context).cacheDir
                val agreementViewModel2 = payload as AgreementViewModel2
                // Same shape as kind 8, but it uses AgreementViewModel2.launchIfIdle with a
                // SaveConsentPdfJob.
                agreementViewModel2.launchIfIdle(
                    SaveConsentPdfJob(
                        agreementViewModel2,
                        cacheDir,
                        null
                    )
                )
            }
            20 -> {
                val cacheDir = (target as Context).cacheDir
                val exportViewModel = payload as ConsentExportViewModel
                // Hands launchAction a SyncJob built from the view model and cache directory, and
                // passes false as the second argument.
                exportViewModel.launchAction(
                    SyncJob(
                        exportViewModel,
                        cacheDir,
                        null
                    ),
                    false
                )
            }
            21 -> {
                val codec2 = target as DocumentViewModel
                val value3 = codec2.uiState.value
                // Clears the error first, then stops loading, and only then calls payload. With
                // both set, three calls are needed before payload runs.
                when {
                    value3.errorMessage != null -> {
                        codec2.uiState.update { it.copy(errorMessage = null) }
                    }
                    value3.isLoading -> {
                        codec2.uiState.update { it.copy(isLoading = false) }
                    }
                    else -> {
                        (payload as () -> Any?).invoke()
                    }
                }
            }
            23 -> {
                (target as MutableState<Boolean?>).value = false
                val moneyViewModel = payload as CardViewModel
                val moneyUiState = moneyViewModel.uiState.value
                // The flag is set to false every time. CancelConsent is launched only when no
                // consent operation is busy and consentBlockMessage equals CardInfo.Loading.
                if (!moneyUiState.isConsentBusy && moneyUiState.consentBlockMessage == CardInfo.Loading) {
                    moneyViewModel.viewModelScope.launch(block = CancelConsent(moneyViewModel, null))
                }
            }
            24 -> {
                (payload as (ContractUiState) -> Unit).invoke(target as ContractUiState)
            }
            26 -> {
                val paymentViewModel = target as PaymentViewModel
                val state = paymentViewModel.stateFlow
                val step = state.value.step
                // Looks up the current step's ordinal in StepKindSwitchMap.MAP. Only steps mapped
                // to 1 are sent back to READ, with the error cleared. Every other step runs
                // payload.
                when (StepKindSwitchMap.MAP[step.ordinal]) {
                    1 -> {
                        state.update { it.copy(step = StepKind.READ, errorMessage = null) }
                    }
                    else -> {
                        (payload as () -> Any?).invoke()
                    }
                }
            }
            27 -> {
                (payload as PaymentViewModel).selectOrder(target as String)
            }
            28 -> {
                (target as MutableState<Boolean?>).value = true
                val owner = payload as PaymentViewModel
                val amendmentUiState2 = owner.stateFlow.value.amendment
                if (amendmentUiState2 != null) {
                    owner.viewModelScope.launch(block = ReloadCoroutine(owner, amendmentUiState2, null))
                }
            }
            else -> {
                (target as MutableState<Boolean?>).value = false
                // Every kind not matched above lands here. It sets the flag to false and cancels
                // the booking only when an onboarding exists.
                val paymentViewModel2 = payload as OnboardingViewModel
                val onboarding = paymentViewModel2.state.value.onboarding
                if (onboarding != null) {
                    paymentViewModel2.cancelBooking()
                }
            }
        }
        return Unit
    }
}
