/*
 * Continuation for ApiService.refreshBalance holding only the resume result and the label, with no
 * saved service, and reentering refreshBalance on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshBalanceContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    int label;

    public RefreshBalanceContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so refreshBalance continues from this object's
        // label.
        this.label |= Integer.MIN_VALUE;
        return this.service.refreshBalance(this);
    }
}
