/*
 * serializer() returns the KSerializer kept in the static field
 * CarrierDocInputSerializer.instance; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarrierDocInputSerializer;

public final class CarrierDocInput$Companion {
    public final KSerializer serializer() {
        return CarrierDocInputSerializer.instance;
    }
}
