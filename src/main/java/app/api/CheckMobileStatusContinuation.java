/*
 * Continuation for ApiService.checkMobileStatus that keeps the resume result, saved service and
 * state label, and calls back into that method on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckMobileStatusContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public CheckMobileStatusContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so checkMobileStatus restores its progress from this
        // object's fields.
        this.label |= Integer.MIN_VALUE;
        return this.service.checkMobileStatus(null, this);
    }
}
