/*
 * Continuation for ApiService.getCars keeping the result, a saved string, the saved service and
 * the label across suspension, and calling getCars on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetCarsContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    String savedName;
    ApiService savedService;
    int label;

    public GetCarsContinuation(ApiService service, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking label with the sign bit lets getCars restore its saved string and service from
        // here.
        this.label |= Integer.MIN_VALUE;
        return this.service.getCars(this);
    }
}
