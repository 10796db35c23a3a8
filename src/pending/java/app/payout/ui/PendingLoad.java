package app.payout.ui;

import C2.N_2;
import X6.X_2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

/**
 * Coroutine body that navigates to destination and then clears one field of the view model's
 * AppState.
 */
public final class PendingLoad extends SuspendLambda implements Function2 {

    public final String destination;
    public final N_2 navigator;
    public final OnboardingViewModel viewModel;

    public PendingLoad(String destination, N_2 navigator, OnboardingViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.destination = destination;
        this.navigator = navigator;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets a fresh instance carrying the same destination, navigator and view model.
        return new PendingLoad(this.destination, this.navigator, this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PendingLoad) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        X_2 state;
        Object value;
        ResultKt.throwOnFailure($result);
        String link = this.destination;
        // A null destination ends the run without navigating or changing state.
        if (link == null) {
            return Unit.INSTANCE;
        } else {
            // reading the field makes sure PermissionsScreen is initialized
            List tabs = PermissionsScreen.tabs;
            N_2 navigator = this.navigator;
            // Navigation is issued before the state update, so it happens once even if the loop
            // below retries.
            navigator.l(link, new NavRoutes(navigator, 0));
            OnboardingViewModel vm = this.viewModel;

            // atomically replace the state with a copy whose last copied field is null
            do {
                // state is re-read on every pass, and i gets the value read in that same pass. If
                // i reports false, the copy is rebuilt from the newer value.
                state = vm.state;
            } while (!state.i(value = state.getValue(), AppState.copy((AppState) value, null, null, null, false, false, null, null, null, null, 255)));

            return Unit.INSTANCE;
        }
    }
}
