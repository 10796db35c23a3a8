/*
 * Continuation for ApiService.getPushMessages that stores the resume result, saved service and
 * label, and calls getPushMessages again on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetPushMessagesContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetPushMessagesContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells getPushMessages to continue from this object rather than
        // start over.
        this.label |= Integer.MIN_VALUE;
        return this.service.getPushMessages(null, this);
    }
}
