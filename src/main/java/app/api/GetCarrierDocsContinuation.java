/*
 * Continuation for ApiService.getCarrierDocs that stores the resume result, saved service and
 * label, and reenters that method on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetCarrierDocsContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetCarrierDocsContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The label sign bit flags a resume, so getCarrierDocs reads its state from this object.
        this.label |= Integer.MIN_VALUE;
        return this.service.getCarrierDocs(this);
    }
}
