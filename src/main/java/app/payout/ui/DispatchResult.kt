/*
 * Fetches app config and returns silently if that fails; otherwise it applies the phone update,
 * then marks the view model authenticated.
 */
package app.payout.ui

import app.driver.model.PhoneUpdater

internal object DispatchResult {

    suspend fun finalize(vm: OnboardingViewModel) {
        val config = runCatching { vm.api.getAppConfig() }.getOrNull() ?: return
        PhoneUpdater.applyPhoneUpdate(config)
        vm.onAuthenticated(config)
    }
}
