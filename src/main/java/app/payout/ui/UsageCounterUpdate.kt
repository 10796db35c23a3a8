/*
 * Fetches version info and sets the update flags on the screen state. A failed fetch leaves the
 * state unchanged.
 */
package app.payout.ui

import kotlinx.coroutines.flow.update

internal object UsageCounterUpdate {

    suspend fun check(vm: OnboardingViewModel) {
        val info = runCatching { vm.api.getAppVersion() }.getOrNull() ?: return
        // Both codes are compared with 10: a latestCode of 11 keeps the info, and a minCode of 11
        // requires the update.
        vm.state.update { s ->
            s.copy(
                availableUpdate = info.takeIf { 10L < info.latestCode },
                updateRequired = 10L < info.minCode,
            )
        }
    }
}
