/*
 * Callback taking a Composer and an int that calls CarDetailStepKt.customerAddress again with the
 * captured OnboardingUiState, the OnboardingViewModel, and the back and next callbacks. Both
 * switch branches are the same, so caseIndex has no effect. The stored changed bits get bit 0 set
 * and go through RecomposeScopeImplKt.updateChangedFlags before the call.
 */
package app.booking;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

import steps.CarDetailStepKt;

public final class StepLambda implements Function2 {
    public final int caseIndex;
    public final OnboardingUiState $state$inlined;
    public final OnboardingViewModel $viewModel$inlined;
    public final Function0 $onBack$inlined;
    public final Function0 $onNext$inlined;
    public final int $$changed;

    public StepLambda(OnboardingUiState state, OnboardingViewModel viewModel, Function0 onBack, Function0 onNext, int changed, int caseIndex) {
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
        switch (this.caseIndex) {
            case 0:
                // The int second argument is only unboxed, and the cast fails with
                // ClassCastException if it is not an Integer.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Setting bit 0, Compose's force flag, makes customerAddress run rather than skip
                // when the same state, view model and callbacks come back.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                CarDetailStepKt.customerAddress(this.$state$inlined, this.$viewModel$inlined, this.$onBack$inlined, this.$onNext$inlined, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer1 = (Composer) obj;
                ((Integer) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                CarDetailStepKt.customerAddress(this.$state$inlined, this.$viewModel$inlined, this.$onBack$inlined, this.$onNext$inlined, composer1, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
