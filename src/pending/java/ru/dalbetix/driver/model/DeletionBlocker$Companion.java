/*
 * serializer() returns the KSerializer kept in the static field
 * DeletionBlockerSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.DeletionBlockerSerializer;

public final class DeletionBlocker$Companion {
    public final KSerializer serializer() {
        return DeletionBlockerSerializer.INSTANCE;
    }
}
