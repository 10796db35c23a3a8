/*
 * Continuation for ApiService.finishMobilePhone that stores the resume result, saved service and
 * label, and reenters the method each time it resumes.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FinishMobilePhoneContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public FinishMobilePhoneContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The label sign bit marks this as a resume, so finishMobilePhone restores its state from
        // here.
        this.label |= Integer.MIN_VALUE;
        return this.service.finishMobilePhone(null, this);
    }
}
