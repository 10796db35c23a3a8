/*
 * Continuation holding the suspended state of ApiService.getBalance, namely result, saved service
 * and label, and reentering getBalance when resumed.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetBalanceContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetBalanceContinuation(ApiService service, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, getBalance recognises this as a resume and reads its state from
        // these fields.
        this.label |= Integer.MIN_VALUE;
        return this.service.getBalance(this);
    }
}
