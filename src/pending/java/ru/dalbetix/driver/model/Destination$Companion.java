/*
 * serializer() returns the KSerializer kept in the static field DestinationSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.DestinationSerializer;

public final class Destination$Companion {
    public final KSerializer serializer() {
        return DestinationSerializer.INSTANCE;
    }
}
