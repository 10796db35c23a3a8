/*
 * serializer() returns the KSerializer kept in the static field CarrierDocKindSerializer.instance;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarrierDocKindSerializer;

public final class CarrierDocKind$Companion {
    public final KSerializer serializer() {
        return CarrierDocKindSerializer.instance;
    }
}
