/*
 * Continuation for ApiService.getContractDocuments storing the resume result, saved service and
 * label between suspensions, and calling that method again whenever the coroutine resumes.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetContractDocumentsContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetContractDocumentsContinuation(ApiService service, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks a resume, so getContractDocuments restores its saved state
        // from these fields.
        this.label |= Integer.MIN_VALUE;
        return this.service.getContractDocuments(null, this);
    }
}
