/*
 * Continuation-passing method that sends a test notification; it takes the resuming Continuation
 * first, then the task result provider and a TestNotificationCallback.
 */
package ru.rustore.sdk.pushclient.component;

import kotlin.coroutines.Continuation;

import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.pushclient.callback.TestNotificationCallback;

public interface TestNotificationSender {

    Object sendTestNotification(
            Continuation continuation,
            Task.TaskResultProvider taskResultProvider,
            TestNotificationCallback testNotificationCallback
    );

}
