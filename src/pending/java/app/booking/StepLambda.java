package app.booking;

import app.decoder.ActionScreens;

public final class StepLambda implements I6.e {
    public final int caseIndex;
    public final OnboardingUiState $state$inlined;
    public final OnboardingViewModel $viewModel$inlined;
    public final I6.a_2 $onBack$inlined;
    public final I6.a_2 $onNext$inlined;
    public final int $$changed;

    public StepLambda(OnboardingUiState state, OnboardingViewModel viewModel, I6.a_2 onBack, I6.a_2 onNext, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.$state$inlined = state;
        this.$viewModel$inlined = viewModel;
        this.$onBack$inlined = onBack;
        this.$onNext$inlined = onNext;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        // Both cases run showStepScreen with identical arguments, so caseIndex does not affect
        // what is shown.
        switch (this.caseIndex) {
            case 0:
                z0.o_2 composer = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                // Bit 0 of the captured flags is always set before the call.
                updateChangedFlags = z0.d_2.Z(this.$$changed | 1);
                ActionScreens.showStepScreen(this.$state$inlined, this.$viewModel$inlined, this.$onBack$inlined, this.$onNext$inlined, composer, updateChangedFlags);
                return v6.z_2.a;
            default:
                z0.o_2 composer1 = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                updateChangedFlags = z0.d_2.Z(this.$$changed | 1);
                ActionScreens.showStepScreen(this.$state$inlined, this.$viewModel$inlined, this.$onBack$inlined, this.$onNext$inlined, composer1, updateChangedFlags);
                return v6.z_2.a;
        }
    }
}
