/*
 * Continuation for ApiService.getCarTelemetry that carries the resume result, saved service and
 * label, and reenters the method when resumed.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetCarTelemetryContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetCarTelemetryContinuation(ApiService service, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, getCarTelemetry treats this call as continuing from the saved
        // state here.
        this.label |= Integer.MIN_VALUE;
        return this.service.getCarTelemetry(this);
    }
}
