package app.consent2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.driver.model.PepDocument;

/**
 * Suspended frame for AgreementViewModel.syncAgreement, holding the view model, a PepDocument in
 * scope and the last resume result; on resume it sets the sign bit of labelFlags and calls
 * syncAgreement again with a null first argument and itself.
 */
public final class ResetContinuation extends ContinuationImpl {
    public AgreementViewModel viewModel;
    public PepDocument scope;
    public Object result;
    public int labelFlags;
    public final AgreementViewModel viewModel2;

    public ResetContinuation(AgreementViewModel agreementViewModel, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.viewModel2 = agreementViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelFlags |= Integer.MIN_VALUE;
        return this.viewModel2.syncAgreement(null, this);
    }
}
