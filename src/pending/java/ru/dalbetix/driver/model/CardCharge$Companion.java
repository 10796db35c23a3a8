/*
 * serializer() returns the KSerializer kept in the static field CardChargeSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardChargeSerializer;

public final class CardCharge$Companion {
    public final KSerializer serializer() {
        return CardChargeSerializer.INSTANCE;
    }
}
