/*
 * serializer() returns the KSerializer kept in the static field
 * DriverEfficiencySerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.DriverEfficiencySerializer;

public final class DriverEfficiency$Companion {
    public final KSerializer serializer() {
        return DriverEfficiencySerializer.INSTANCE;
    }
}
