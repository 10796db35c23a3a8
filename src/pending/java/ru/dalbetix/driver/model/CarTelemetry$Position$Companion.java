/*
 * serializer() returns the KSerializer kept in the static field
 * CarTelemetryPositionSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarTelemetryPositionSerializer;

public final class CarTelemetry$Position$Companion {
    public final KSerializer serializer() {
        return CarTelemetryPositionSerializer.INSTANCE;
    }
}
