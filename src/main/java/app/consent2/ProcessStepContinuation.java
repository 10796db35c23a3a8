/*
 * Suspended frame for AgreementViewModel.fetchAgreement: each resume stores the result, sets the
 * sign bit of labelFlags and re-enters fetchAgreement with this same object.
 */
package app.consent2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessStepContinuation extends ContinuationImpl {
    public AgreementViewModel viewModel;
    public Object result;
    public int labelFlags;
    public final AgreementViewModel viewModel2;

    public ProcessStepContinuation(AgreementViewModel agreementViewModel, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.viewModel2 = agreementViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelFlags |= Integer.MIN_VALUE;
        return this.viewModel2.fetchAgreement(this);
    }
}
