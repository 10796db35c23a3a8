/*
 * Continuation holding the suspended state of ApiService.cancelPayout, with its result, saved
 * service and label, and reentering that method when resumed.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CancelPayoutContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public CancelPayoutContinuation(ApiService service, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit on label marks a resume, so cancelPayout picks up this object and
        // its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.service.cancelPayout(0L, this);
    }
}
