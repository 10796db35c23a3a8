/*
 * serializer() returns the KSerializer kept in the static field DepositInfoSerializer.instance;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.DepositInfoSerializer;

public final class DepositInfo$Companion {
    public final KSerializer serializer() {
        return DepositInfoSerializer.instance;
    }
}
