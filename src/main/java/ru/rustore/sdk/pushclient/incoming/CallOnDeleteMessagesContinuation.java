/*
 * Holds the state of a suspended callOnDeleteMessages: invokeSuspend stores the resume value,
 * flags label and re-enters the static method with the owning ClientServiceInteractorImpl and
 * itself.
 */
package ru.rustore.sdk.pushclient.incoming;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* Resumes a suspended callOnDeleteMessages call. */
@DebugMetadata(c = "ru.rustore.sdk.pushclient.internal.incoming.ClientServiceInteractorImpl", f = "ClientServiceInteractorImpl.kt", l = 125, m = "callOnDeleteMessages")
public final class CallOnDeleteMessagesContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ClientServiceInteractorImpl owner;

    public CallOnDeleteMessagesContinuation(ClientServiceInteractorImpl clientServiceInteractorImpl, Continuation continuation) {
        super(continuation);
        this.owner = clientServiceInteractorImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit leaves label's lower bits, the resume point, unchanged; for example
        // label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return ClientServiceInteractorImpl.callOnDeleteMessages(this.owner, this);
    }
}
