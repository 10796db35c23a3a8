/*
 * serializer() returns the KSerializer kept in the static field DriverHandoverSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.DriverHandoverSerializer;

public final class DriverHandover$Companion {
    public final KSerializer serializer() {
        return DriverHandoverSerializer.INSTANCE;
    }
}
