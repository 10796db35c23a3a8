/*
 * Keeps the suspended state of AgreementViewModel2.loadAgreement. On resume it stores the result,
 * sets the sign bit of suspendFlags, and calls loadAgreement again with itself, so execution picks
 * up at the saved point.
 */
package app.consent2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public AgreementViewModel2 loadedModel;
    public Object result;
    public int suspendFlags;
    public final AgreementViewModel2 model;

    public StepContinuation(AgreementViewModel2 agreementViewModel2, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.model = agreementViewModel2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this object as a resumption and not a fresh call site.
        this.suspendFlags |= Integer.MIN_VALUE;
        AgreementViewModel2 agreementViewModel2 = this.model;
        return agreementViewModel2.loadAgreement(this);
    }
}
