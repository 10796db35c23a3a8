/*
 * Restart lambda that draws one booking screen again, using the state, view model and back
 * callback captured at construction. variant selects the screen: 0 gives AuthDetailsScreen, 1
 * DocFeedContent, 2 and 3 PersonalInfoScreen, and any other value CarDetailContent. Each branch
 * casts the first argument to the Composer, reads and ignores the second, and forwards the stored
 * change flags.
 */
package app.booking;

import app.cars.CarDetailContentKt;

public final class StepContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 $onBack;
    public final int variant;
    public final OnboardingUiState $state;
    public final OnboardingViewModel $viewModel;
    /**
     * Change flags of the original call. Every branch sets bit 0 on them before updateChangedFlags
     * adjusts them for the callee.
     */
    public final int $$changed;

    public StepContent(OnboardingUiState onboardingUiState, OnboardingViewModel onboardingViewModel, kotlin.jvm.functions.Function0 onBack, int changed, int variant) {
        this.variant = variant;
        this.$state = onboardingUiState;
        this.$viewModel = onboardingViewModel;
        this.$onBack = onBack;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // OR-ing in 1 sets the lowest flag bit on each restart. The callee then gets the
                // original flags with that bit added.
                AmendmentScreenContentKt.AuthDetailsScreen(this.$state, this.$viewModel, this.$onBack, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                DocFeedContentKt.DocFeedContent(this.$state, this.$viewModel, this.$onBack, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                BookingScreenContentKt.PersonalInfoScreen(this.$state, this.$viewModel, this.$onBack, composer3, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
            // Variants 2 and 3 make the identical call, so either value renders
            // PersonalInfoScreen.
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                BookingScreenContentKt.PersonalInfoScreen(this.$state, this.$viewModel, this.$onBack, composer4, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
            // default covers 4 and any other variant value, all routed to CarDetailContent.
            default:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                CarDetailContentKt.CarDetailContent(this.$state, this.$viewModel, this.$onBack, composer5, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
