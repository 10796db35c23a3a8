/*
 * serializer() returns the KSerializer kept in the static field CardDebtSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardDebtSerializer;

public final class CardDebt$Companion {
    public final KSerializer serializer() {
        return CardDebtSerializer.INSTANCE;
    }
}
