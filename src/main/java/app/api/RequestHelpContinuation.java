/*
 * Continuation for LocationApi.requestHelp storing the resume result, saved repository, a saved
 * KSerializer and the label, and calling requestHelp again on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestHelpContinuation extends ContinuationImpl {

    final LocationApi repository;
    Object result;
    kotlinx.serialization.KSerializer savedFlow;
    LocationApi savedRepository;
    int label;

    public RequestHelpContinuation(LocationApi repository, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label tells requestHelp this is a resume, so it restores the saved
        // serializer and repository from here.
        this.label |= Integer.MIN_VALUE;
        return this.repository.requestHelp(this);
    }
}
