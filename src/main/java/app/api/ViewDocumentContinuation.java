/*
 * Continuation for ApiService.viewDocument that keeps the resume result, saved service and label,
 * and reenters viewDocument on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewDocumentContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public ViewDocumentContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags a resume, so viewDocument reads its saved state from here.
        this.label |= Integer.MIN_VALUE;
        return this.service.viewDocument(0L, null, null, this);
    }
}
