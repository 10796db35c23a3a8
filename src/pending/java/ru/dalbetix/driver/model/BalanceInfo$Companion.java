/*
 * serializer() returns the KSerializer kept in the static field BalanceInfoSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.BalanceInfoSerializer;

public final class BalanceInfo$Companion {
    public final KSerializer serializer() {
        return BalanceInfoSerializer.INSTANCE;
    }
}
