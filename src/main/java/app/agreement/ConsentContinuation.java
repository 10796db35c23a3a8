/*
 * Suspension state for CardConsentFlow.submitConsent: it stores the result it is resumed with and
 * re-enters that method, passing itself.
 */
package app.agreement;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConsentContinuation extends ContinuationImpl {
    public final CardConsentFlow owner;
    public Object result;
    public int label;

    public ConsentContinuation(CardConsentFlow cardConsentFlow, ContinuationImpl continuation) {
        super(continuation);
        this.owner = cardConsentFlow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks the next call as a resume rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.owner.submitConsent(null, null, this);
    }
}
