/*
 * Continuation for ApiService.getCardCharges storing the resume result, saved service and state
 * label, and calling that method again on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetCardChargesContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetCardChargesContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so getCardCharges restores its progress from this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.service.getCardCharges(this);
    }
}
