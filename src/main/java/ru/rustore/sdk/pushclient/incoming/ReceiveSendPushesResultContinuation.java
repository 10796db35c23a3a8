/*
 * Holds the state of a suspended receiveSendPushesResult: invokeSuspend saves the resume value,
 * flags label and re-enters the static method on owner, passing null as the middle argument.
 */
package ru.rustore.sdk.pushclient.incoming;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* Resumes a suspended receiveSendPushesResult call. */
@DebugMetadata(c = "ru.rustore.sdk.pushclient.internal.incoming.MessagesIPCInteractorImpl", f = "MessagesIPCInteractorImpl.kt", l = {162, 79, 91}, m = "receiveSendPushesResult")
public final class ReceiveSendPushesResultContinuation extends ContinuationImpl {
    // Slots for the interactor, callback, state and message list kept across suspensions; this
    // class itself writes none of them.
    public MessagesIPCInteractorImpl interactor;
    public Object callback;
    public Object savedState;
    public List messages;
    public Object data;
    public int label;
    public final MessagesIPCInteractorImpl owner;

    public ReceiveSendPushesResultContinuation(MessagesIPCInteractorImpl messagesIPCInteractorImpl, Continuation continuation) {
        super(continuation);
        this.owner = messagesIPCInteractorImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.data = result;
        // The sign bit marks a resume while the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return MessagesIPCInteractorImpl.receiveSendPushesResult(this.owner, null, this);
    }
}
