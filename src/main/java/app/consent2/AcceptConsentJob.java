/*
 * Runs one guarded reset of the agreement view model from a Compose effect. It shares a boolean
 * MutableState with the caller, so the reset fires on the first run and later only while the view
 * model is loading with no document. invoke builds a fresh copy through create and runs its body
 * straight through, returning Unit.
 */
package app.consent2;

public final class AcceptConsentJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AgreementViewModel viewModel;
    public final androidx.compose.runtime.MutableState acceptedState;

    public AcceptConsentJob(AgreementViewModel agreementViewModel, androidx.compose.runtime.MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = agreementViewModel;
        this.acceptedState = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AcceptConsentJob(this.viewModel, this.acceptedState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AcceptConsentJob job = (AcceptConsentJob) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.compose.runtime.MutableState mutableState = this.acceptedState;
        // Already accepted: reset again only if the current PepAgreementUiState shows isLoading
        // with a null document; otherwise nothing changes.
        if (((Boolean) mutableState.getValue()).booleanValue()) {
            AgreementViewModel agreementViewModel = this.viewModel;
            PepAgreementUiState pepAgreementUiState = (PepAgreementUiState) agreementViewModel.getState().getValue();
            if (pepAgreementUiState.isLoading && pepAgreementUiState.document == null) {
                mutableState.setValue(Boolean.TRUE);
                agreementViewModel.reset();
            }
        } else {
            // First run: the flag is set before reset, so a later run takes the guarded branch
            // above.
            mutableState.setValue(Boolean.TRUE);
            this.viewModel.reset();
        }
        return kotlin.Unit.INSTANCE;
    }
}
