/*
 * Continuation for ApiService.getRentalRules that carries the resume result, saved service and
 * state label, and calls getRentalRules again whenever it resumes.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetRentalRulesContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetRentalRulesContinuation(ApiService service, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, getRentalRules recognises a resume and continues from the state
        // stored here.
        this.label |= Integer.MIN_VALUE;
        return this.service.getRentalRules(this);
    }
}
