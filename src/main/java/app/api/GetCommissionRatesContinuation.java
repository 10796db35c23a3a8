/*
 * Continuation for ApiService.getCommissionRates that carries the resume result, saved service and
 * state label, and reenters the method when resumed.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetCommissionRatesContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetCommissionRatesContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, getCommissionRates continues from this object instead of starting
        // a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.service.getCommissionRates(this);
    }
}
