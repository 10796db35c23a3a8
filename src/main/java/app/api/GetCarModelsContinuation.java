/*
 * Continuation for ApiService.getCarModels that stores the resume result, a saved string, the
 * saved service and the label, and calls getCarModels when resumed.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetCarModelsContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    String savedName;
    ApiService savedService;
    int label;

    public GetCarModelsContinuation(ApiService service, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set here tells getCarModels this is a resume, so it reads its saved fields
        // from this object.
        this.label |= Integer.MIN_VALUE;
        return this.service.getCarModels(this);
    }
}
