/*
 * serializer() returns the KSerializer kept in the static field
 * CashOrdersStateSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CashOrdersStateSerializer;

public final class CashOrdersState$Companion {
    public final KSerializer serializer() {
        return CashOrdersStateSerializer.INSTANCE;
    }
}
