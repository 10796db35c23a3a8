/*
 * Holds session and onboarding state in a StateFlow that screens observe, moving it between phases
 * such as AUTH, LOADING, PENDING_LINK and MAIN. Construction calls reload and starts background
 * coroutines. Most user actions update state and then call refresh, which launches
 * SignDocumentsFlow. legalSeen and rulesVersion are plain mutable fields kept alongside the flow;
 * applyStatus and resetState mark a gate in legalSeen and clear it before refreshing.
 */
package app.payout.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.driver.model.DriverStatus
import app.driver.model.AppConfig
import app.driver.model.DriverUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import push.PushRegistrar

class OnboardingViewModel(
    val api: ApiService,
    val isSignedIn: () -> Boolean,
    val onAuthenticated: (AppConfig) -> Unit,
    val onSignedOut: () -> Unit,
    val sessionStore: PushRegistrar?,
) : ViewModel() {

    /**
     * state is the writable flow, and uiState exposes the same values read-only.
     */
    val state = MutableStateFlow(AppState())
    val uiState = state.asStateFlow()

    var rulesVersion : Int = 0
    var legalSeen : LegalSeen = LegalSeen()

    /**
     * All coroutines started here run on viewModelScope and are cancelled when the ViewModel is
     * cleared.
     */
    init {
        reload()
        viewModelScope.launch { UsageCounterUpdate.check(this@OnboardingViewModel) }
        viewModelScope.launch { DispatchResult.finalize(this@OnboardingViewModel) }
        viewModelScope.launch(block = AuthRefreshCoroutine(this@OnboardingViewModel))
        viewModelScope.launch(block = EventListenerCoroutine(this@OnboardingViewModel))
    }

    fun refresh(minimal: Boolean) {
        viewModelScope.launch { SignDocumentsFlow.run(this@OnboardingViewModel, minimal) }
    }

    /**
     * Returns FAILED if the user fetch throws or yields null, LINKED if the user is ACTIVE, and
     * NOT_YET otherwise.
     */
    suspend fun isPepPending(): LinkStatus {
        val user = runCatching { api.getAuthUser() }.getOrNull() ?: return LinkStatus.FAILED
        val approved = user.status == DriverStatus.ACTIVE
        // The fetched user is stored either way; the status only moves on once the user is active.
        state.update { it.copy(phase = if (approved) AuthStatus.MAIN else it.phase, user = user) }
        return if (approved) LinkStatus.LINKED else LinkStatus.NOT_YET
    }

    fun applyStatus() {
        // Does nothing when no legal gate is open. A PDN_CONSENT gate marks pdn as seen, and any
        // other gate records the current rulesVersion.
        val gate = state.value.legalGate ?: return
        legalSeen = when (gate) {
            AgreementType.PDN_CONSENT -> legalSeen.copy(pdn = true)
            else -> legalSeen.copy(rulesVersion = rulesVersion)
        }
        state.update { it.copy(legalGate = null) }
        refresh(minimal = false)
    }

    fun resetState() {
        legalSeen = legalSeen.copy(pep = true)
        state.update { it.copy(pepGate = null) }
        refresh(minimal = false)
    }

    fun logout() {
        onSignedOut()
        viewModelScope.launch { ClearSession.run(this@OnboardingViewModel) }
        // The state is replaced rather than copied, so every field except phase returns to its
        // AppState default.
        state.value = AppState(phase = AuthStatus.AUTH)
    }

    fun reload() {
        // A signed-out user goes straight to AUTH, and HandleFailure is not launched.
        if (!isSignedIn()) {
            state.update { it.copy(phase = AuthStatus.AUTH) }
            return
        }
        viewModelScope.launch { HandleFailure.run(this@OnboardingViewModel) }
    }

    fun retryRestore() {
        state.update { it.copy(phase = AuthStatus.LOADING) }
        reload()
        viewModelScope.launch { UsageCounterUpdate.check(this@OnboardingViewModel) }
    }

    fun onUserUpdated(user: DriverUser) {
        state.update {
            it.copy(
                user = user,
                phase = if (user.status == DriverStatus.ACTIVE) AuthStatus.MAIN else AuthStatus.PENDING_LINK,
                authNotice = null,
            )
        }
        // Polling starts only when a PushRegistrar was supplied.
        sessionStore?.let {
            viewModelScope.launch { StartPolling.run(it) }
        }
        // Clears every acknowledgement before refresh runs for the updated user.
        legalSeen = LegalSeen()
        refresh(minimal = false)
    }

    companion object
}
