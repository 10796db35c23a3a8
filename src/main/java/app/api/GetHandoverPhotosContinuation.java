/*
 * Continuation for ApiService.getHandoverPhotos that keeps the resume result, saved service and
 * state label, and reenters getHandoverPhotos when resumed.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetHandoverPhotosContinuation extends ContinuationImpl {

    final ApiService service;
    Object result;
    ApiService savedService;
    int label;

    public GetHandoverPhotosContinuation(ApiService service, ContinuationImpl cb) {
        super(cb);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells getHandoverPhotos this call continues from the state stored
        // here.
        this.label |= Integer.MIN_VALUE;
        return this.service.getHandoverPhotos(null, this);
    }
}
