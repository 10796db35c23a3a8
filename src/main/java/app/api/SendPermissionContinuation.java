/*
 * Continuation for LocationApi.sendPermission holding the resume result, saved repository, a saved
 * KSerializer and the label, and reentering sendPermission whenever the coroutine resumes.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendPermissionContinuation extends ContinuationImpl {

    final LocationApi repository;
    Object result;
    kotlinx.serialization.KSerializer savedFlow;
    LocationApi savedRepository;
    int label;

    public SendPermissionContinuation(LocationApi repository, ContinuationImpl continuationBase) {
        super(continuationBase);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so sendPermission reads its saved serializer and
        // repository from these fields.
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendPermission(null, false, this);
    }
}
