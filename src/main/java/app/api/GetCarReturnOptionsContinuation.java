/*
 * Continuation for ApiService.getCarReturnOptions holding the resume result, saved service and
 * state label, and reentering that method whenever the coroutine resumes.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetCarReturnOptionsContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetCarReturnOptionsContinuation(ApiService service, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit on label marks a resume, so getCarReturnOptions continues from this
        // object's stored state.
        this.label |= Integer.MIN_VALUE;
        return this.service.getCarReturnOptions(this);
    }
}
