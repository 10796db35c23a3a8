/*
 * serializer() returns the KSerializer kept in the static field CarReturnDaySerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarReturnDaySerializer;

public final class CarReturnDay$Companion {
    public final KSerializer serializer() {
        return CarReturnDaySerializer.INSTANCE;
    }
}
