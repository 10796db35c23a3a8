/*
 * Single boolean poll that lets a caller ask whether its work was cancelled.
 */
package ru.rustore.sdk.pushclient.component;

public interface CancellationCheck {

    boolean isCancelled();
}
