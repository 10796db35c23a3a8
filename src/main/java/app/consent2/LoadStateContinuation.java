/*
 * Suspended frame for AgreementViewModel.retryLoad: it keeps the view model and the last resume
 * result, and on resume sets the sign bit of labelFlags and calls retryLoad again with itself.
 */
package app.consent2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStateContinuation extends ContinuationImpl {
    public AgreementViewModel viewModel;
    public Object result;
    public int labelFlags;
    public final AgreementViewModel viewModel2;

    public LoadStateContinuation(AgreementViewModel agreementViewModel, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.viewModel2 = agreementViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelFlags |= Integer.MIN_VALUE;
        return this.viewModel2.retryLoad(this);
    }
}
