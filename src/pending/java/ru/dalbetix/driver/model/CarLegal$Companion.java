/*
 * serializer() returns the KSerializer kept in the static field CarLegalSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarLegalSerializer;

public final class CarLegal$Companion {
    public final KSerializer serializer() {
        return CarLegalSerializer.INSTANCE;
    }
}
