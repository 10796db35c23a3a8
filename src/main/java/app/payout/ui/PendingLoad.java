package app.payout.ui;

import androidx.navigation.NavController;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

/**
 * Coroutine body that navigates to destination and then clears one field of the view model's
 * AppState.
 */
public final class PendingLoad extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String destination;
    public final NavController navigator;
    public final OnboardingViewModel viewModel;

    public PendingLoad(String destination, NavController navigator, OnboardingViewModel viewModel, Continuation completion) {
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
        MutableStateFlow state;
        Object value;
        AppState app;
        ResultKt.throwOnFailure($result);
        String link = this.destination;
        // A null destination ends the run without navigating or changing state.
        if (link == null) {
            return Unit.INSTANCE;
        } else {
            // reading the field makes sure PermissionsScreen is initialized
            List tabs = PermissionsScreen.tabs;
            NavController navigator = this.navigator;
            // Navigation is issued before the state update, so it happens once even if the loop
            // below retries.
            navigator.navigate(link, new NavRoutes(navigator, 0));
            OnboardingViewModel vm = this.viewModel;

            // atomically replace the state with a copy whose last copied field is null
            do {
                // state is re-read on every pass, and compareAndSet gets the value read in that same
                // pass. If it reports false, the copy is rebuilt from the newer value.
                state = vm.getState();
                value = state.getValue();
                app = (AppState) value;
            } while (!state.compareAndSet(value, app.copy(app.getPhase(), app.getUser(), app.getAvailableUpdate(), app.getUpdateRequired(),
                    app.getUpdateBannerDismissed(), app.getPepGate(), app.getLegalGate(), app.getAuthNotice(), null)));

            return Unit.INSTANCE;
        }
    }
}
