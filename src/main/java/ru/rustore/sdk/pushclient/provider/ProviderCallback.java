/*
 * Continuation-passing lookup that provides a value for the given key.
 */
package ru.rustore.sdk.pushclient.provider;

import kotlin.coroutines.Continuation;

public interface ProviderCallback {
    Object provide(String key, Continuation continuation);
}
