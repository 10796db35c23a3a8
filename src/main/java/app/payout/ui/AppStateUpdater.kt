/*
 * Collects events for two subscriptions. Index 0 treats every value as a sign-out and resets the
 * app state to the sign-in phase; any other index reads the value as a push channel name. State
 * changes are retried with compareAndSet until they apply to the value they were computed from, so
 * a concurrent update is not overwritten.
 */
package app.payout.ui

import kotlinx.coroutines.flow.FlowCollector

internal class AppStateUpdater(
    private val viewModel: OnboardingViewModel,
    private val caseIndex: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (caseIndex == 0) {
            viewModel.onSignedOut()
            val state = viewModel.state
            while (true) {
                val current = state.value
                // Уведомление для экрана входа сохраняется, только если уже открыт вход.
                val notice = if (current.phase == AuthStatus.AUTH) current.authNotice else null
                // Every other field, including the user, the gates and pushTab, returns to its
                // default.
                if (state.compareAndSet(current, AppState(phase = AuthStatus.AUTH, authNotice = notice))) break
            }
        } else {
            val channel = value as String

            val tab = if (channel == "return_fee_settled") "money" else null
            if (tab != null) {
                val state = viewModel.state
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, current.copy(pushTab = tab))) break
                }
            }

            // Channels other than these two leave the state untouched.
            if (channel == "rules_new_edition") {
                viewModel.legalSeen = viewModel.legalSeen.copy(rulesVersion = null)
                val state = viewModel.state.value
                if (state.pepGate == null && state.legalGate == null) {
                    viewModel.refresh(minimal = true)
                }
            }
        }
    }
}
