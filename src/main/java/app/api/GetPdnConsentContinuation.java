/*
 * Continuation for ApiService.getPdnConsent that stores the resume result, saved service and
 * label, and calls getPdnConsent again when resumed.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetPdnConsentContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetPdnConsentContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so getPdnConsent continues from this object's
        // fields.
        this.label |= Integer.MIN_VALUE;
        return this.service.getPdnConsent(this);
    }
}
