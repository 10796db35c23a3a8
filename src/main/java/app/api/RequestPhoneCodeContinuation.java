/*
 * Continuation for ApiService.requestPhoneCode that keeps the resume result, saved service and
 * label, and reenters requestPhoneCode when resumed.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestPhoneCodeContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public RequestPhoneCodeContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking label with the sign bit lets requestPhoneCode continue from the state saved in
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.service.requestPhoneCode(null, this);
    }
}
