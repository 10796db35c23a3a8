/*
 * serializer() returns the KSerializer kept in the static field CarKaskoSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarKaskoSerializer;

public final class CarKasko$Companion {
    public final KSerializer serializer() {
        return CarKaskoSerializer.INSTANCE;
    }
}
