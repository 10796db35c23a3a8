/*
 * Holds the state of a suspended sendPushClickEvent on RegisterPushClickActivityCallbackUseCase:
 * invokeSuspend records the resume value, flags label and calls the static method again with owner
 * and itself, passing null for the other two arguments.
 */
package ru.rustore.sdk.pushclient.usecase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import message.PushClickEvent;

/* Resumes a suspended sendPushClickEvent call. */
@DebugMetadata(c = "ru.rustore.sdk.pushclient.internal.domain.usecase.RegisterPushClickActivityCallbackUseCase", f = "RegisterPushClickActivityCallbackUseCase.kt", l = {58, 60}, m = "sendPushClickEvent")
public final class SendPushClickEventContinuation extends ContinuationImpl {
    // activityName, event and useCase carry values across suspensions; this class never writes
    // them, so they start as null.
    public String activityName;
    public PushClickEvent event;
    public Object data;
    public int label;
    public final RegisterPushClickActivityCallbackUseCase owner;
    public RegisterPushClickActivityCallbackUseCase useCase;

    public SendPushClickEventContinuation(RegisterPushClickActivityCallbackUseCase registerPushClickActivityCallbackUseCase, Continuation continuation) {
        super(continuation);
        this.owner = registerPushClickActivityCallbackUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.data = result;
        // OR-ing Integer.MIN_VALUE sets the sign bit only; for example label 2 becomes 0x80000002,
        // with the lower bits intact.
        this.label |= Integer.MIN_VALUE;
        return RegisterPushClickActivityCallbackUseCase.sendPushClickEvent(this.owner, null, null, this);
    }
}
