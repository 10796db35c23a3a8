/*
 * Continuation for ApiService.getPayouts keeping the result, the saved service, a saved string and
 * the label across suspension, and reentering getPayouts on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetPayoutsContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    String savedName;
    int label;

    public GetPayoutsContinuation(ApiService service, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, getPayouts recognises a resume and restores the saved service and
        // string from here.
        this.label |= Integer.MIN_VALUE;
        return this.service.getPayouts(this);
    }
}
