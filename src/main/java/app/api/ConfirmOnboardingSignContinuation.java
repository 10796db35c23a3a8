/*
 * Continuation holding the suspended state of ApiService.confirmOnboardingSign, namely result,
 * saved service and label, and reentering that method whenever the coroutine is resumed.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfirmOnboardingSignContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public ConfirmOnboardingSignContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set here lets confirmOnboardingSign recognise this object as a resume of
        // its own call.
        this.label |= Integer.MIN_VALUE;
        return this.service.confirmOnboardingSign(null, null, null, this);
    }
}
