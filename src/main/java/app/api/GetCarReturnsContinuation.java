/*
 * Continuation for ApiService.getCarReturns keeping the result, saved service and label across
 * suspension, and calling getCarReturns again on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetCarReturnsContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetCarReturnsContinuation(ApiService service, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The label sign bit flags a resume, letting getCarReturns pick up where it suspended
        // using this object.
        this.label |= Integer.MIN_VALUE;
        return this.service.getCarReturns(this);
    }
}
