package app.payout.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.driver.model.DriverStatus
import app.driver.model.DriverUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import push.PushRegistrar

/**
 * Holds onboarding and auth state. Init reloads and starts four long-running coroutines in
 * viewModelScope, so they stop when the ViewModel is cleared.
 */
class OnboardingViewModel(
    val api: ApiService,
    val isSignedIn: () -> Boolean,
    val onAuthenticated: () -> Unit,
    val onSignedOut: () -> Unit,
    val sessionStore: PushRegistrar?,
) : ViewModel() {

    val state = MutableStateFlow(AppState())
    val uiState = state.asStateFlow()

    var rulesVersion : Int = 0
    /**
     * A non-PDN legal gate copies rulesVersion in here when it is dismissed.
     */
    var legalSeen : LegalSeen = LegalSeen()

    init {
        reload()
        viewModelScope.launch { usageCounterUpdate(context = this@OnboardingViewModel) }
        viewModelScope.launch { dispatchResult(context = this@OnboardingViewModel) }
        viewModelScope.launch { authRefreshCoroutine(context = this@OnboardingViewModel) }
        viewModelScope.launch { eventListenerCoroutine(context = this@OnboardingViewModel) }
    }

    fun refresh(minimal: Boolean) {
        viewModelScope.launch { signDocumentsFlow(validate = minimal) }
    }

    suspend fun isPepPending(): PepCheck {
        // A fetch error or a null user gives FAILED and leaves state untouched.
        val user = runCatching { api.getAuthUser() }.getOrNull() ?: return PepCheck.FAILED
        val approved = user.status == DriverStatus.ACTIVE
        // The fetched user is stored either way; the status only moves on once the user is active.
        state.update { it.copy(status = if (approved) AuthStatus.MAIN else it.status, pendingUser = user) }
        return if (approved) PepCheck.LINKED else PepCheck.NOT_YET
    }

    fun applyStatus() {
        val gate = state.value.legalGate ?: return
        // The PDN gate only sets pdn. Any other gate records the current rulesVersion.
        legalSeen = when (gate) {
            AgreementType.PDN -> legalSeen.copy(pdn = true)
            else -> legalSeen.copy(rulesVersion = rulesVersion)
        }
        state.update { it.copy(legalGate = null) }
        refresh(minimal = false)
    }

    fun resetState() {
        // Marks PEP as seen and closes the PEP gate before the refresh.
        legalSeen = legalSeen.copy(pep = true)
        state.update { it.copy(pepGate = null) }
        refresh(minimal = false)
    }

    fun signOut() {
        // The callback runs and state resets to a fresh AUTH state at once. Clearing the session
        // finishes later.
        onSignedOut()
        viewModelScope.launch { clearSession(context = this@OnboardingViewModel) }
        state.value = AppState(status = AuthStatus.AUTH)
    }

    fun reload() {
        // When not signed in, state goes straight to AUTH and handleFailure is never launched.
        if (!isSignedIn()) {
            state.update { it.copy(status = AuthStatus.AUTH) }
            return
        }
        viewModelScope.launch { handleFailure(context = this@OnboardingViewModel) }
    }

    fun retry() {
        state.update { it.copy(status = AuthStatus.LOADING) }
        reload()
        viewModelScope.launch { usageCounterUpdate(context = this@OnboardingViewModel) }
    }

    fun onUserUpdated(user: DriverUser) {
        state.update {
            it.copy(
                pendingUser = user,
                status = if (user.status == DriverStatus.ACTIVE) AuthStatus.MAIN else AuthStatus.PENDING_LINK,
                authError = null,
            )
        }
        // Polling starts only when a sessionStore was supplied.
        sessionStore?.let {
            viewModelScope.launch { startPolling(inbox = it) }
        }
        // A new user clears every seen flag, so all legal gates can show again.
        legalSeen = LegalSeen()
        refresh(minimal = false)
    }

    companion object
}
