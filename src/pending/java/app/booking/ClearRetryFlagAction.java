/*
 * Coroutine body that acts only when the OnboardingUiState read from the captured $state has
 * verificationPromptConsumed set. In that case it replaces the view model's _state value with a
 * copy made by copy$default, then runs $onDone. Otherwise it returns without touching _state or
 * calling $onDone. create builds a fresh instance with the same captured values for each launch.
 */
package app.booking;

public final class ClearRetryFlagAction extends B6.j implements I6.e {
    public final I6.a_2 $onDone;
    public final z0.U_2 $state;
    public final OnboardingViewModel $viewModel;

    public ClearRetryFlagAction(OnboardingViewModel onboardingViewModel, I6.a_2 onDone, z0.U_2 state, z6.c_2 completion) {
        super(2, completion);
        this.$viewModel = onboardingViewModel;
        this.$onDone = onDone;
        this.$state = state;
    }

    @Override
    public final z6.c_2 create(Object obj, z6.c_2 completion) {
        return new ClearRetryFlagAction(this.$viewModel, this.$onDone, this.$state, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClearRetryFlagAction) create((U6.B_2) obj, (z6.c_2) obj2)).invokeSuspend(v6.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object current;
        X6.X_2 stateFlow;
        v6.a_2.f(obj);
        // The check reads the captured $state, while the update below works on the view model's
        // _state.
        if (((OnboardingUiState) this.$state.getValue()).verificationPromptConsumed) {
            OnboardingViewModel onboardingViewModel = this.$viewModel;
            // Retries until the flag is cleared on the latest state.
            do {
                // The loop repeats while i returns false, rereading _state each time so the copy
                // is always built from the newest value.
                stateFlow = onboardingViewModel._state;
                current = stateFlow.getValue();
            } while (!stateFlow.i(current, OnboardingUiState.copy$default((OnboardingUiState) current, null, null, null, null, null, null, null, null, null, null, null, false, null, false, null, false, false, false, false, null, false, false, null, false, null, null, null, null, null, null, false, null, false, false, false, null, -262145, 15)));
            // Runs once, only after the loop has ended.
            this.$onDone.invoke();
        }
        return v6.z_2.a;
    }
}
