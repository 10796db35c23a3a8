package app.payout.ui

import android.content.Context
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.account.AccountViewModel
import app.agreement.AgreementViewModel
import app.agreement.ConsentPdfSaver
import app.auth.AuthState
import app.bank.CancelConsent
import app.bank.CardViewModel
import app.bank.ConsentBlock
import app.bank.ContractUiState
import app.booking.BookingLoadJob
import app.booking.OnboardingViewModel
import app.booking.PaymentViewModel
import app.booking.ReloadCoroutine
import app.booking.StepKind
import app.booking.StepKindSwitchMap
import app.consent.LOCATION_PERMISSIONS
import app.consent.ParkingViewModel
import app.consent.WithdrawConsentSuspend
import app.consent2.AgreementViewModel2
import app.consent2.ConsentExportViewModel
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
import java.util.Locale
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
     * Same object with the arguments reordered: target comes first here, but payload is stored
     * first.
     */
    constructor(target: androidx.lifecycle.V_2, payload: () -> Any?, kind: Int) : this(payload, kind, target)

    /**
     * Returns Unit for every kind except 22 and 25, which return the value they build. Each cast
     * throws ClassCastException if payload or target does not match the kind.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (payload as () -> Any?).invoke()
                (target as () -> Any?).invoke()
            }
            1 -> {
                val tabRoute: String = (target as NavTab).route
                val controller: NavController = payload as NavController
                controller.navigate(
                    tabRoute, NavRoutes(controller, 0)
                )
            }
            2 -> {
                val viewModels = PermissionsScreen.tabs
                (target as MutableState<Boolean?>).value = true
                val controller: NavController = payload as NavController
                // popBackStack returns false when "money" is not on the back stack. Only then is a
                // new "money" entry navigated to.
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
                // The auth state is reset to NONE before the session check is launched.
                val authState = AuthState.NONE
                (target as MutableState<AuthState?>).value = authState
                val sessionViewModel = payload as SessionViewModel
                sessionViewModel.viewModelScope.launch(block = CheckSessionJob(sessionViewModel, null))
            }
            5 -> {
                val popup = payload as AccountViewModel
                val returnReason = target as ReturnReason
                // Reasons that are not free are ignored. A free one replaces the reason and clears
                // any error.
                if (returnReason.free) {
                    popup.state.update { it.copy(reason = returnReason, error = null) }
                }
            }
            6 -> {
                // A null day is ignored, and the callback is not called.
                val day = payload as CarReturnDay?
                if (day != null) {
                    (target as (CarReturnDay) -> Unit).invoke(day)
                }
            }
            7 -> (payload as (YearMonth) -> Unit).invoke(target as YearMonth)
            8 -> {
                val cacheDir = (target as Context).cacheDir
                val agreementViewModel = payload as AgreementViewModel
                agreementViewModel.launchAction(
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
                // Only the innermost open layer is closed per call: inspections first, then
                // evidence, then the selection. Payload runs only when none is open.
                when {
                    contractUiState.inspections -> {
                        contractViewModel.inspectionLoader.clear()
                        uiState.update { it.copy(inspection = null, inspections = false) }
                    }
                    contractUiState.evidence != null -> {
                        uiState.update { it.copy(evidence = null, message = null) }
                    }
                    contractUiState.selected != null -> {
                        uiState.update { it.copy(selected = null, message = null) }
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
                // Nothing is loaded without a selection. For id 42 the file name is
                // "evidence-contract-42.zip" in the cache directory.
                if (selected != null) {
                    contract.reloadIfNeeded(
                        cacheDir,
                        "evidence-contract-${selected.id}.zip",
                        ContractEvidenceLoader(contract, selected, null)
                    )
                }
            }
            11 -> {
                // Surrounding whitespace is removed first, so "  ab " reaches payload as "ab".
                val e = (target as MutableState<String>).value.trim()
                (payload as (String) -> Unit).invoke(e)
            }
            12 -> {
                (target as MutableState<Boolean?>).value = null
                val finesViewModel = payload as FinesViewModel
                finesViewModel.mutableState.update { it.copy(message = null) }
            }
            13 -> {
                (target as MutableState<Boolean?>).value = false
                // Background location is a separate runtime permission only from API 29 (Q). On
                // older versions the flag is still set false, but nothing is launched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    (payload as ActivityResultLauncher<String>).launch("android.permission.ACCESS_BACKGROUND_LOCATION")
                }
            }
            14 -> {
                val context = payload as Context
                val sharedPreferences = context.getSharedPreferences("geo_device", 0)
                // The flag is written only once. The permission request launches on every call.
                if (!sharedPreferences.getBoolean("location_asked", false)) {
                    sharedPreferences.edit().putBoolean("location_asked", true).apply()
                }
                val locationPermissions = LOCATION_PERMISSIONS
                (target as ActivityResultLauncher<Array<String>>).launch(locationPermissions)
            }
            15 -> {
                (target as MutableState<Boolean?>).value = false
                val parkingViewModel = payload as ParkingViewModel
                // The state is marked as accepted and its error cleared before the withdrawal job
                // starts.
                parkingViewModel.uiState.update { it.copy(justAccepted = true, error = null) }
                parkingViewModel.viewModelScope.launch(block = WithdrawConsentSuspend(parkingViewModel, null))
            }
            16 -> {
                (payload as (PermissionStep) -> Unit).invoke(target as PermissionStep)
            }
            17 -> {
                val consentSession = target as ConsentSession
                val legalDocumentsUiState = consentSession.state.value
                // Closes pdf, then evidence, then deletion, one per call. The message is cleared
                // only when a layer was closed.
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
                        // Returns early so the message is left untouched when payload runs
                        // instead.
                        return Unit
                    }
                }
                consentSession.state.value = legalDocumentsUiState2.copy(message = null)
            }
            18 -> {
                // Always passes the "rental_rules" key together with the onboarding id.
                val blockId = (target as Onboarding).id
                (payload as (String, Int?) -> Unit).invoke("rental_rules", blockId)
            }
            19 -> {
                val cacheDir = (target as Context).cacheDir
                val agreementViewModel2 = payload as AgreementViewModel2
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
                // An error is dismissed before loading is cancelled. Payload runs only when
                // neither is set.
                when {
                    value3.error != null -> {
                        codec2.uiState.update { it.copy(error = null) }
                    }
                    value3.loading -> {
                        codec2.uiState.update { it.copy(loading = false) }
                    }
                    else -> {
                        (payload as () -> Any?).invoke()
                    }
                }
            }
            22 -> {
                val serializer = payload as h7.u_2
                // A non-null b is returned as is. Otherwise a new descriptor is built with one
                // element per entry of a, and it is not stored back into b, so each call while b
                // is null builds a fresh one.
                return serializer.b ?: h7.t_2(
                    target as String,
                    serializer.a.size
                ).also { serialDescriptor ->
                    val values = serializer.a
                    var i = 0
                    val length = values.size
                    while (i < length) {
                        serialDescriptor.k(values[i].name, false)
                        i++
                    }
                }
            }
            23 -> {
                (target as MutableState<Boolean?>).value = false
                val moneyViewModel = payload as CardViewModel
                val moneyUiState = moneyViewModel.uiState.value
                // The dialog flag is cleared either way. Cancelling starts only when not loading
                // and no consent block applies.
                if (!moneyUiState.isLoading && moneyUiState.consentBlockMessage() == ConsentBlock.NONE) {
                    moneyViewModel.viewModelScope.launch(block = CancelConsent(moneyViewModel, null))
                }
            }
            24 -> {
                (payload as (ContractUiState) -> Unit).invoke(target as ContractUiState)
            }
            25 -> {
                // Builds the map of accepted names to element indices; names are lowercased when matching is case-insensitive.
                val mutableMap = LinkedHashMap<String, Int>()
                val codec = target as i7.c_2
                val strict = codec.a.m
                val descriptor = payload as f7.f_2
                // Names are lowercased only when the codec's m flag is set and the descriptor kind
                // is h_2.e.
                val z = strict && descriptor.c() == f7.h_2.e
                j7.k_2.k(descriptor, codec)
                var i2 = 0
                val size = descriptor.d()
                while (i2 < size) {
                    val valueArguments = descriptor.h(i2)
                    val arrayList = ArrayList<i7.s_2>()
                    // Only the s_2 entries from the element at index i2 are kept; anything else
                    // found there is ignored.
                    for (next in valueArguments) {
                        if (next is i7.s_2) {
                            arrayList.add(next)
                        }
                    }
                    val first = w6.m_2.a0(arrayList) as i7.s_2?
                    if (first != null) {
                        val arg2 = first.names()
                        if (arg2 != null) {
                            for (name in arg2) {
                                val alias = if (z) name.lowercase(Locale.ROOT) else name
                                j7.k_2.c(mutableMap, descriptor, alias, i2)
                            }
                        }
                    }
                    // When lowercasing applies, the element's own name is also registered in
                    // lowercase, alongside any names from s_2.
                    val strName: String? = if (z) descriptor.e(i2).lowercase(Locale.ROOT) else null
                    if (strName != null) {
                        j7.k_2.c(mutableMap, descriptor, strName, i2)
                    }
                    i2++
                }
                // If no name was registered, emptyMap is returned instead of the empty
                // LinkedHashMap.
                return if (mutableMap.isEmpty()) emptyMap<String, Int>() else mutableMap
            }
            26 -> {
                val paymentViewModel = target as PaymentViewModel
                val state = paymentViewModel.stateFlow
                val step = state.value.step
                // Only steps that MAP sends to 1 go back to READ and clear the error. Every other
                // step runs payload.
                when (StepKindSwitchMap.MAP[step.ordinal]) {
                    1 -> {
                        state.update { it.copy(step = StepKind.READ, error = null) }
                    }
                    else -> {
                        (payload as () -> Any?).invoke()
                    }
                }
            }
            27 -> {
                (payload as PaymentViewModel).select(target as String)
            }
            28 -> {
                (target as MutableState<Boolean?>).value = true
                val owner = payload as PaymentViewModel
                val amendmentUiState2 = owner.stateFlow.value.amendment
                // The flag is set true even when there is no amendment to reload.
                if (amendmentUiState2 != null) {
                    owner.viewModelScope.launch(block = ReloadCoroutine(owner, amendmentUiState2, null))
                }
            }
            else -> {
                (target as MutableState<Boolean?>).value = false
                val paymentViewModel2 = payload as OnboardingViewModel
                val onboarding = paymentViewModel2.state.value.onboarding
                // Nothing is loaded while onboarding is null. The flag is still cleared.
                if (onboarding != null) {
                    paymentViewModel2.loadBooking(BookingLoadJob(paymentViewModel2, onboarding, null))
                }
            }
        }
        return Unit
    }
}
