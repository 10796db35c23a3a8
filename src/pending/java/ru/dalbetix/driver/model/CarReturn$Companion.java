/*
 * serializer() returns the KSerializer kept in the static field CarReturnSerializer.instance;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarReturnSerializer;

public final class CarReturn$Companion {
    public final KSerializer serializer() {
        return CarReturnSerializer.instance;
    }
}
