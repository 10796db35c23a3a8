/*
 * Continuation for ApiService.getCard holding the resume result, saved service and state label,
 * and calling getCard again when resumed.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetCardContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetCardContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets getCard recognise this object and continue from its saved
        // state.
        this.label |= Integer.MIN_VALUE;
        return this.service.getCard(this);
    }
}
