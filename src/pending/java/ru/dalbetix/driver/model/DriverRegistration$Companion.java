/*
 * serializer() returns the KSerializer kept in the static field
 * DriverRegistrationSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.DriverRegistrationSerializer;

public final class DriverRegistration$Companion {
    public final KSerializer serializer() {
        return DriverRegistrationSerializer.INSTANCE;
    }
}
