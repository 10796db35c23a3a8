/*
 * Continuation for ApiService.getCardConsent that keeps the result, saved service and label
 * between suspensions, and reenters getCardConsent on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetCardConsentContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetCardConsentContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label tells getCardConsent this is a resume of its own call.
        this.label |= Integer.MIN_VALUE;
        return this.service.getCardConsent(this);
    }
}
