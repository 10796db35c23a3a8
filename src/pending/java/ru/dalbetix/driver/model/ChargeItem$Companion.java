/*
 * serializer() returns the KSerializer kept in the static field ChargeItemSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.ChargeItemSerializer;

public final class ChargeItem$Companion {
    public final KSerializer serializer() {
        return ChargeItemSerializer.INSTANCE;
    }
}
