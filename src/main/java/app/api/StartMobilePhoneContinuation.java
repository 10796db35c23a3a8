/*
 * Continuation for ApiService.startMobilePhone that stores the resume result, saved service and
 * label, and reenters startMobilePhone when resumed.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartMobilePhoneContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public StartMobilePhoneContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, startMobilePhone continues from this object instead of starting a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.service.startMobilePhone(null, this);
    }
}
