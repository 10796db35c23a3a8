/*
 * serializer() returns the KSerializer kept in the static field
 * CardDebtPlannedSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardDebtPlannedSerializer;

public final class CardDebtPlanned$Companion {
    public final KSerializer serializer() {
        return CardDebtPlannedSerializer.INSTANCE;
    }
}
