/*
 * Continuation for LocationApi.fetchConsent holding the resume result, saved repository, a saved
 * KSerializer and the label, and reentering fetchConsent on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchConsentContinuation extends ContinuationImpl {

    final LocationApi repository;
    Object result;
    kotlinx.serialization.KSerializer savedFlow;
    LocationApi savedRepository;
    int label;

    public FetchConsentContinuation(LocationApi repository, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so fetchConsent takes its saved serializer and
        // repository from this object.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchConsent(this);
    }
}
