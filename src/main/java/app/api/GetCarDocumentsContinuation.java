/*
 * Continuation for ApiService.getCarDocuments keeping the result, a saved string, the saved
 * service and the label between suspensions, and reentering the method on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetCarDocumentsContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    String savedName;
    ApiService savedService;
    int label;

    public GetCarDocumentsContinuation(ApiService service, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking label with the sign bit lets getCarDocuments restore the saved string and
        // service from here.
        this.label |= Integer.MIN_VALUE;
        return this.service.getCarDocuments(this);
    }
}
