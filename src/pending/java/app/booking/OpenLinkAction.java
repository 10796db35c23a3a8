package app.booking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the pending card-binding link once. The link is cleared in state before the activity
 * starts.
 */
public final class OpenLinkAction extends B6.j implements I6.e {
    public final Context $context;
    public final OnboardingUiState $state;
    public final OnboardingViewModel $viewModel;

    public OpenLinkAction(OnboardingUiState onboardingUiState, OnboardingViewModel onboardingViewModel, Context context, z6.c_2 completion) {
        super(2, completion);
        this.$state = onboardingUiState;
        this.$viewModel = onboardingViewModel;
        this.$context = context;
    }

    @Override
    public final z6.c_2 create(Object obj, z6.c_2 completion) {
        return new OpenLinkAction(this.$state, this.$viewModel, this.$context, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OpenLinkAction) create((U6.B_2) obj, (z6.c_2) obj2)).invokeSuspend(v6.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object current;
        X6.X_2 stateFlow;
        v6.a_2.f(obj);
        String str = this.$state.cardBindingUrl;
        // When no link is pending, there is nothing to open.
        if (str == null) {
            return v6.z_2.a;
        }
        OnboardingViewModel onboardingViewModel = this.$viewModel;
        // Clears the pending link before opening it.
        do {
            stateFlow = onboardingViewModel._state;
            current = stateFlow.getValue();
        } while (!stateFlow.i(current, OnboardingUiState.copy$default((OnboardingUiState) current, null, null, null, null, null, null, null, null, null, null, null, false, null, false, null, false, false, false, false, null, false, false, null, false, null, null, null, null, null, null, false, null, false, false, false, null, -4194305, 15)));
        d3.e intentHolder = new V0.a_2().b();
        ((Intent) intentHolder.b).setData(Uri.parse(str));
        // The link was read from the $state snapshot, so clearing _state does not change the value
        // opened here.
        this.$context.startActivity((Intent) intentHolder.b, (Bundle) intentHolder.c);
        return v6.z_2.a;
    }
}
