/*
 * Continuation for ApiService.confirmAmendmentSign that stores the resume result, saved service
 * and label between suspensions, and reenters the method when resumed.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfirmAmendmentSignContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public ConfirmAmendmentSignContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking label with the sign bit tells confirmAmendmentSign this is a resume of an
        // existing call.
        this.label |= Integer.MIN_VALUE;
        return this.service.confirmAmendmentSign(null, null, null, this);
    }
}
