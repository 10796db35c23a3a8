/*
 * Suspension state for AgreementViewModel.loadAgreementInfo: it keeps the resume result and label
 * and re-enters that method with itself.
 */
package app.agreement;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PagingContinuation extends ContinuationImpl {
    public final AgreementViewModel owner;
    public Object result;
    public int label;
    public AgreementViewModel pendingOwner;

    public PagingContinuation(AgreementViewModel agreementViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = agreementViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit in label marks the re-entry as a resume, not a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadAgreementInfo(this);
    }
}
