package app.payout.ui

internal object RefreshState {

    suspend fun run(vm: OnboardingViewModel) {
        // Exceptions from isPepPending are not caught here and reach the caller.
        vm.isPepPending()
    }
}
