/*
 * Clears any stored registration, then reports session loss to the API, ignoring its failure.
 */
package app.payout.ui

internal object ClearSession {

    suspend fun run(vm: OnboardingViewModel) {
        vm.sessionStore?.clearRegistration()
        runCatching { vm.api.sessionLost() }
    }
}
