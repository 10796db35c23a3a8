/*
 * serializer() returns the KSerializer kept in the static field CarTelemetrySerializer.instance;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarTelemetrySerializer;

public final class CarTelemetry$Companion {
    public final KSerializer serializer() {
        return CarTelemetrySerializer.instance;
    }
}
