/*
 * Continuation for ApiService.getPendingAmendments carrying the resume result, a saved string, the
 * saved service and the state label, and reentering that method on each resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetPendingAmendmentsContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    String savedName;
    ApiService savedService;
    int label;

    public GetPendingAmendmentsContinuation(ApiService service, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label tells getPendingAmendments this is a resume, so it reads its saved
        // string and service here.
        this.label |= Integer.MIN_VALUE;
        return this.service.getPendingAmendments(this);
    }
}
