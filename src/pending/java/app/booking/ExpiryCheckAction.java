package app.booking;

import java.time.Instant;

/**
 * Refreshes the view model once the signing expiry has been reached.
 */
public final class ExpiryCheckAction extends B6.j implements I6.e {
    public final z0.U_2 $now;
    public final Instant $signingExpiry;
    public final OnboardingViewModel $viewModel;

    public ExpiryCheckAction(Instant instant, OnboardingViewModel onboardingViewModel, z0.U_2 now, z6.c_2 completion) {
        super(2, completion);
        this.$signingExpiry = instant;
        this.$viewModel = onboardingViewModel;
        this.$now = now;
    }

    @Override
    public final z6.c_2 create(Object obj, z6.c_2 completion) {
        return new ExpiryCheckAction(this.$signingExpiry, this.$viewModel, this.$now, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExpiryCheckAction) create((U6.B_2) obj, (z6.c_2) obj2)).invokeSuspend(v6.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v6.a_2.f(obj);
        Instant instant = this.$signingExpiry;
        // No expiry means there is nothing to check. The comparison is inclusive, so a time equal
        // to the expiry already triggers a refresh.
        if (instant != null && ((Instant) this.$now.getValue()).compareTo(instant) >= 0) {
            this.$viewModel.refresh();
        }
        return v6.z_2.a;
    }
}
