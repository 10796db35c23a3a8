package app.consent;

import z0.U_2;

public final class ReleaseCoroutine extends B6.j implements I6.e {
    public final ParkingViewModel viewModel;
    public final PermissionFlowState actions;
    public final U_2 stateHolder;

    public ReleaseCoroutine(
            ParkingViewModel viewModel,
            PermissionFlowState actions,
            U_2 stateHolder,
            z6.c_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.actions = actions;
        this.stateHolder = stateHolder;
    }

    @Override
    public z6.c_2 create(Object object, z6.c_2 completion) {
        return new ReleaseCoroutine(this.viewModel, this.actions, this.stateHolder, completion);
    }

    @Override
    public Object invoke(Object s1, Object s2) {
        ReleaseCoroutine coroutine = (ReleaseCoroutine) create((U6.B_2) s1, (z6.c_2) s2);
        v6.z_2 unit = v6.z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        v6.a_2.f(result);
        U_2 stateHolder = this.stateHolder;
        GeoConsentUiState uiState = (GeoConsentUiState) stateHolder.getValue();
        // justAccepted is read from stateHolder, not from viewModel.mutableState. When it is
        // false, nothing is written and onNext is not called.
        if (!uiState.justAccepted) {
            return v6.z_2.a;
        }
        ParkingViewModel viewModel = this.viewModel;
        // Clear the flag with a compare-and-set retry loop.
        do {
            X6.X_2 state = viewModel.mutableState;
            Object value = state.getValue();
            // The copy is rebuilt from a fresh read on every pass. The loop only exits after
            // state.i returns true for that pair.
            GeoConsentUiState copy = GeoConsentUiState.copy((GeoConsentUiState) value, false, null, false, null, false, false, false, 95);
            if (state.i(value, copy)) {
                PermissionFlowState actions = this.actions;
                // onNext runs at most once per invoke, only after the write succeeds and only
                // while the permission is not granted.
                if (!actions.permission.granted) {
                    actions.onNext.invoke();
                }
                return v6.z_2.a;
            }
        } while (true);
    }
}
