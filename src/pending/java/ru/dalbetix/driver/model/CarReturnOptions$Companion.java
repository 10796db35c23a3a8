/*
 * serializer() returns the KSerializer kept in the static field
 * CarReturnOptionsSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarReturnOptionsSerializer;

public final class CarReturnOptions$Companion {
    public final KSerializer serializer() {
        return CarReturnOptionsSerializer.INSTANCE;
    }
}
