/*
 * Continuation for ApiService.getPayoutQuote holding the resume result, saved service and label,
 * and calling that method again on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetPayoutQuoteContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetPayoutQuoteContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The label sign bit flags a resume, so getPayoutQuote reads its progress from this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.service.getPayoutQuote(0.0, 0L, this);
    }
}
