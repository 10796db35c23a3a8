/*
 * serializer() returns the KSerializer kept in the static field CarrierDocSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarrierDocSerializer;

public final class CarrierDoc$Companion {
    public final KSerializer serializer() {
        return CarrierDocSerializer.INSTANCE;
    }
}
