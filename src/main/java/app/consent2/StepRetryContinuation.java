/*
 * Keeps the suspended state of AgreementViewModel2.handleError. On resume it records the result,
 * sets the sign bit in suspendFlags, and calls handleError with null and itself, so the function
 * continues from the state saved here.
 */
package app.consent2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepRetryContinuation extends ContinuationImpl {
    public AgreementViewModel2 loadedModel;
    public Object result;
    public int suspendFlags;
    public final AgreementViewModel2 model;

    public StepRetryContinuation(AgreementViewModel2 agreementViewModel2, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.model = agreementViewModel2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendFlags |= Integer.MIN_VALUE;
        AgreementViewModel2 agreementViewModel2 = this.model;
        // Null is always the first argument on resumption, so handleError must take its real input
        // from this continuation.
        return agreementViewModel2.handleError(null, this);
    }
}
