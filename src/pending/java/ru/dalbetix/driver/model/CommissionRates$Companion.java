/*
 * serializer() returns the KSerializer kept in the static field
 * CommissionRatesSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CommissionRatesSerializer;

public final class CommissionRates$Companion {
    public final KSerializer serializer() {
        return CommissionRatesSerializer.INSTANCE;
    }
}
