package ru.rustore.sdk.pushclient.component;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.pushclient.callback.TestNotificationCallback;

/**
 * The push SDK's test-notification sender, whose frame is SendTestNotificationContinuation. Its
 * body stands in no file: it sends nothing and returns Unit.
 */
public final class PushTestComponentImpl implements TestNotificationSender {
    @Override
    public Object sendTestNotification(Continuation continuation, Task.TaskResultProvider taskResultProvider,
            TestNotificationCallback testNotificationCallback) {
        return Unit.INSTANCE;
    }
}
