package app.booking;

import app.cars.CarDetailContentKt;
import app.screens.BookingContentKt;

/**
 * One class serves several screen contents. variant picks which one is drawn.
 */
public final class StepContent implements I6.e {
    public final I6.a_2 $onBack;
    public final int variant;
    public final OnboardingUiState $state;
    public final OnboardingViewModel $viewModel;
    public final int $$changed;

    public StepContent(OnboardingUiState onboardingUiState, OnboardingViewModel onboardingViewModel, I6.a_2 onBack, int changed, int variant) {
        this.variant = variant;
        this.$state = onboardingUiState;
        this.$viewModel = onboardingViewModel;
        this.$onBack = onBack;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variants 2 and 3 both draw BookingContent. Any variant above 3 draws CarDetailContent.
        switch (this.variant) {
            case 0:
                z0.o_2 composer = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                // The lowest bit of $$changed is always set before the value is passed on.
                BookingContentKt.InitialReturnContent(this.$state, this.$viewModel, this.$onBack, composer, z0.d_2.Z(this.$$changed | 1));
                return v6.z_2.a;
            case 1:
                z0.o_2 composer2 = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                DocFeedContentKt.DocFeedContent(this.$state, this.$viewModel, this.$onBack, composer2, z0.d_2.Z(this.$$changed | 1));
                return v6.z_2.a;
            case 2:
                z0.o_2 composer3 = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                BookingContentKt.BookingContent(this.$state, this.$viewModel, this.$onBack, composer3, z0.d_2.Z(this.$$changed | 1));
                return v6.z_2.a;
            case 3:
                z0.o_2 composer4 = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                BookingContentKt.BookingContent(this.$state, this.$viewModel, this.$onBack, composer4, z0.d_2.Z(this.$$changed | 1));
                return v6.z_2.a;
            default:
                z0.o_2 composer5 = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                CarDetailContentKt.CarDetailContent(this.$state, this.$viewModel, this.$onBack, composer5, z0.d_2.Z(this.$$changed | 1));
                return v6.z_2.a;
        }
    }
}
