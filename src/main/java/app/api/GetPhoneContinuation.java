/*
 * Continuation for ApiService.getPhone holding the resume result, saved service and state label,
 * and reentering getPhone when resumed.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetPhoneContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetPhoneContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set here flags a resume, so getPhone restores its state from this object.
        this.label |= Integer.MIN_VALUE;
        return this.service.getPhone(this);
    }
}
