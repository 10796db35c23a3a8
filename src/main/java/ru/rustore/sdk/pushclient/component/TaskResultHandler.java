/*
 * Suspend-style hook that takes the result provider of a Unit task plus the caller's Continuation
 * and returns an Object.
 */
package ru.rustore.sdk.pushclient.component;

import kotlin.coroutines.Continuation;

import ru.rustore.sdk.core.tasks.Task;

import kotlin.Unit;

public interface TaskResultHandler {

    Object handleResult(
            Task<Unit>.TaskResultProvider taskResultProvider,
            Continuation continuation
    );
}
