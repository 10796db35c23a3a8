/*
 * Suspend body that acts only when the UI state in stateHolder has justAccepted set. It then
 * replaces ParkingViewModel's state with a copy built from false and null arguments, and calls the
 * request callback if foreground location is still not granted. invoke builds a fresh instance
 * through create and runs invokeSuspend directly with Unit.
 */
package app.consent;

import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReleaseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ParkingViewModel viewModel;
    public final PermissionFlowState actions;
    public final State stateHolder;

    public ReleaseCoroutine(
            ParkingViewModel viewModel,
            PermissionFlowState actions,
            State stateHolder,
            Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.actions = actions;
        this.stateHolder = stateHolder;
    }

    @Override
    public Continuation create(Object object, Continuation completion) {
        return new ReleaseCoroutine(this.viewModel, this.actions, this.stateHolder, completion);
    }

    @Override
    public Object invoke(Object s1, Object s2) {
        ReleaseCoroutine coroutine = (ReleaseCoroutine) create((CoroutineScope) s1, (Continuation) s2);
        Unit unit = Unit.INSTANCE;
        // invoke ignores whatever invokeSuspend returns and always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        State stateHolder = this.stateHolder;
        GeoConsentUiState uiState = (GeoConsentUiState) stateHolder.getValue();
        // The flag is read from stateHolder, not from the flow. When it is false, the flow is left
        // untouched and no request is made.
        if (!uiState.getJustAccepted()) {
            return Unit.INSTANCE;
        }
        ParkingViewModel viewModel = this.viewModel;
        // Clear the flag with a compare-and-set retry loop.
        do {
            MutableStateFlow state = viewModel.mutableState;
            Object value = state.getValue();
            // The copy is rebuilt from a fresh read on every pass. The loop only exits after
            // state.compareAndSet returns true for that pair.
            GeoConsentUiState copy = GeoConsentUiState.copy((GeoConsentUiState) value, false, null, false, null, false, false, false, 95);
            if (state.compareAndSet(value, copy)) {
                PermissionFlowState actions = this.actions;
                // The permission check and request run only after compareAndSet succeeds, so
                // onRequest fires at most once per run.
                if (!actions.getPermissions().foreground) {
                    actions.getOnRequest().invoke();
                }
                return Unit.INSTANCE;
            }
        } while (true);
    }
}
