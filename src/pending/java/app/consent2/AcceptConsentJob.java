package app.consent2;

/**
 * Sets acceptedState to true and resets the view model. After the first run it resets only while
 * the state is loading with no document.
 */
public final class AcceptConsentJob extends B6.j implements I6.e {
    public final AgreementViewModel viewModel;
    public final z0.U_2 acceptedState;

    public AcceptConsentJob(AgreementViewModel agreementViewModel, z0.U_2 mutableState, z6.c_2 continuation) {
        super(2, continuation);
        this.viewModel = agreementViewModel;
        this.acceptedState = mutableState;
    }

    @Override
    public final z6.c_2 create(Object obj, z6.c_2 continuation) {
        return new AcceptConsentJob(this.viewModel, this.acceptedState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh job and runs its body directly. The body has no suspension point, so Unit
        // is returned.
        AcceptConsentJob job = (AcceptConsentJob) create((U6.B_2) obj, (z6.c_2) obj2);
        v6.z_2 unit = v6.z_2.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v6.a_2.f(obj);
        z0.U_2 mutableState = this.acceptedState;
        // If already accepted, reset again only while loading with no document yet.
        if (((Boolean) mutableState.getValue()).booleanValue()) {
            AgreementViewModel agreementViewModel = this.viewModel;
            PepAgreementUiState pepAgreementUiState = (PepAgreementUiState) ((X6.X_2) agreementViewModel.state.a).getValue();
            if (pepAgreementUiState.isLoading && pepAgreementUiState.document == null) {
                mutableState.setValue(Boolean.TRUE);
                agreementViewModel.reset();
            }
        } else {
            // First run: mark the state accepted before reset so that a later pass sees true.
            mutableState.setValue(Boolean.TRUE);
            this.viewModel.reset();
        }
        return v6.z_2.a;
    }
}
