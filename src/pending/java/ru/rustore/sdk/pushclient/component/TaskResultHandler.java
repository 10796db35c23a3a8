package ru.rustore.sdk.pushclient.component;

import kotlin.coroutines.Continuation;

import ru.rustore.sdk.core.tasks.Task;

import v6.z_2;

/**
 * Suspend-style handler: the return value is either the result or the coroutine suspension marker.
 */
public interface TaskResultHandler {

    Object handleResult(
            Task<z_2>.TaskResultProvider taskResultProvider,
            Continuation continuation
    );
}
