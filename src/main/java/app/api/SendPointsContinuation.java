/*
 * Continuation for LocationApi.sendPoints keeping the result, saved repository, a saved
 * KSerializer and the state label between suspensions, and calling sendPoints again on resume.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendPointsContinuation extends ContinuationImpl {

    final LocationApi repository;
    Object result;
    kotlinx.serialization.KSerializer savedFlow;
    LocationApi savedRepository;
    int label;

    public SendPointsContinuation(LocationApi repository, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The label sign bit tells sendPoints this is a resume of its own call, with state held
        // here.
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendPoints(null, this);
    }
}
