/*
 * serializer() returns the KSerializer kept in the static field CarReturnMoneySerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarReturnMoneySerializer;

public final class CarReturnMoney$Companion {
    public final KSerializer serializer() {
        return CarReturnMoneySerializer.INSTANCE;
    }
}
