/*
 * serializer() returns the KSerializer kept in the static field ChargeRateSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.ChargeRateSerializer;

public final class ChargeRate$Companion {
    public final KSerializer serializer() {
        return ChargeRateSerializer.INSTANCE;
    }
}
