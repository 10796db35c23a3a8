package app.consent2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended frame for AgreementViewModel.handleError that records the resume result, sets the sign
 * bit of labelFlags and calls handleError again with null, false and itself.
 */
public final class RetryContinuation extends ContinuationImpl {
    public AgreementViewModel viewModel;
    public Object result;
    public int labelFlags;
    public final AgreementViewModel viewModel2;

    public RetryContinuation(AgreementViewModel agreementViewModel, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.viewModel2 = agreementViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelFlags |= Integer.MIN_VALUE;
        return this.viewModel2.handleError(null, false, this);
    }
}
