/*
 * serializer() returns the KSerializer kept in the static field
 * DriverAccountStatusSerializer.instance; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.DriverAccountStatusSerializer;

public final class DriverAccountStatus$Companion {
    public final KSerializer serializer() {
        return DriverAccountStatusSerializer.instance;
    }
}
