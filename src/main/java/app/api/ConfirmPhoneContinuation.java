/*
 * Continuation for ApiService.confirmPhone that carries the resume result, saved service and state
 * label, and calls the method again when resumed.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfirmPhoneContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public ConfirmPhoneContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set on label, confirmPhone treats this call as continuing from its
        // stored state.
        this.label |= Integer.MIN_VALUE;
        return this.service.confirmPhone(null, null, this);
    }
}
