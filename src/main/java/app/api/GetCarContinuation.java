/*
 * Continuation for ApiService.getCar that keeps the resume result, saved service and label, and
 * calls getCar again on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetCarContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetCarContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags a resume, so getCar continues from this object's state.
        this.label |= Integer.MIN_VALUE;
        return this.service.getCar(null, this);
    }
}
