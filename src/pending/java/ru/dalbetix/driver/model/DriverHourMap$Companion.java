/*
 * serializer() returns the KSerializer kept in the static field DriverHourMapSerializer.instance;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.DriverHourMapSerializer;

public final class DriverHourMap$Companion {
    public final KSerializer serializer() {
        return DriverHourMapSerializer.instance;
    }
}
