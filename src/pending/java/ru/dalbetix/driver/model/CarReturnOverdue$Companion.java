/*
 * serializer() returns the KSerializer kept in the static field
 * CarReturnOverdueSerializer.instance; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarReturnOverdueSerializer;

public final class CarReturnOverdue$Companion {
    public final KSerializer serializer() {
        return CarReturnOverdueSerializer.instance;
    }
}
