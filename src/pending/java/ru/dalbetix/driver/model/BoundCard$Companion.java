/*
 * serializer() returns the KSerializer kept in the static field BoundCardSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.BoundCardSerializer;

public final class BoundCard$Companion {
    public final KSerializer serializer() {
        return BoundCardSerializer.INSTANCE;
    }
}
