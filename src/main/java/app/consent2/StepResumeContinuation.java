/*
 * Keeps the suspended state of AgreementViewModel2.retryLoadText. Each resume stores the result
 * passed in, sets the sign bit of suspendFlags, and re-enters retryLoadText with this
 * continuation, which then continues from its saved fields.
 */
package app.consent2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepResumeContinuation extends ContinuationImpl {
    public AgreementViewModel2 loadedModel;
    public Object result;
    public int suspendFlags;
    public final AgreementViewModel2 model;

    public StepResumeContinuation(AgreementViewModel2 agreementViewModel2, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.model = agreementViewModel2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flag is set before re-entry, and retryLoadText reads it to tell a resumption from a
        // first call.
        this.suspendFlags |= Integer.MIN_VALUE;
        AgreementViewModel2 agreementViewModel2 = this.model;
        return agreementViewModel2.retryLoadText(this);
    }
}
