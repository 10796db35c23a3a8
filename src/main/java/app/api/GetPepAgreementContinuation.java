/*
 * Continuation for ApiService.getPepAgreement that keeps the resume result, saved service and
 * label, and calls that method again on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetPepAgreementContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetPepAgreementContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking label with the sign bit lets getPepAgreement continue from the state held in
        // this object.
        this.label |= Integer.MIN_VALUE;
        return this.service.getPepAgreement(this);
    }
}
