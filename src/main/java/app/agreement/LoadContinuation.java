/*
 * Suspension state for AgreementViewModel.handleError: it keeps the resume result and label and
 * calls handleError again with itself when resumed.
 */
package app.agreement;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public final AgreementViewModel owner;
    public Object result;
    public int label;
    public AgreementViewModel pendingOwner;

    public LoadContinuation(AgreementViewModel agreementViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = agreementViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label tells handleError it is being resumed, not called afresh.
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleError(null, this);
    }
}
