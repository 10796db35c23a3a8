/*
 * Continuation for ApiService.verifyMobilePhone carrying the resume result, saved service and
 * state label, and calling that method again on each resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VerifyMobilePhoneContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public VerifyMobilePhoneContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so verifyMobilePhone restores its progress from
        // this object's fields.
        this.label |= Integer.MIN_VALUE;
        return this.service.verifyMobilePhone(null, null, this);
    }
}
