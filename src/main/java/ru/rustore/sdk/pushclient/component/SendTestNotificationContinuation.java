/*
 * Holds the state of a suspended sendTestNotification on PushTestComponentImpl: invokeSuspend
 * records the value the coroutine resumed with, flags the label and re-enters that method with
 * this object as its continuation, so work picks up where it stopped.
 */
package ru.rustore.sdk.pushclient.component;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.pushclient.callback.TestNotificationCallback;

/* Resumes a suspended sendTestNotification call. */
@DebugMetadata(c = "ru.rustore.sdk.pushclient.internal.domain.component.PushTestComponentImpl", f = "PushTestComponentImpl.kt", l = {21, 22}, m = "sendTestNotification")
public final class SendTestNotificationContinuation extends ContinuationImpl {
    // These fields hold values kept across a suspension; this class writes only data, label and
    // this$0 itself.
    public Object savedState;
    public TestNotificationCallback callback;
    public Task.TaskResultProvider taskResultProvider;
    public Object data;
    public int label;
    public final PushTestComponentImpl this$0;

    public SendTestNotificationContinuation(PushTestComponentImpl pushTestComponentImpl, Continuation continuation) {
        super(continuation);
        this.this$0 = pushTestComponentImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.data = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so the lower bits of label keep the
        // recorded resume point.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendTestNotification(this, null, null);
    }
}
