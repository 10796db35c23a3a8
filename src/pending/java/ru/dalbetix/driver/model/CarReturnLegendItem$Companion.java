/*
 * serializer() returns the KSerializer kept in the static field
 * CarReturnLegendItemSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarReturnLegendItemSerializer;

public final class CarReturnLegendItem$Companion {
    public final KSerializer serializer() {
        return CarReturnLegendItemSerializer.INSTANCE;
    }
}
