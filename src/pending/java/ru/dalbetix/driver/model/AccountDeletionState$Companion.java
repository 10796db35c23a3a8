/*
 * serializer() returns the KSerializer kept in the static field
 * AccountDeletionStateSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.AccountDeletionStateSerializer;

public final class AccountDeletionState$Companion {
    public final KSerializer serializer() {
        return AccountDeletionStateSerializer.INSTANCE;
    }
}
