/*
 * serializer() returns the KSerializer kept in the static field
 * CarDocumentItemSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarDocumentItemSerializer;

public final class CarDocumentItem$Companion {
    public final KSerializer serializer() {
        return CarDocumentItemSerializer.INSTANCE;
    }
}
