/*
 * serializer() returns the KSerializer kept in the static field CardDebtItemSerializer.instance;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardDebtItemSerializer;

public final class CardDebtItem$Companion {
    public final KSerializer serializer() {
        return CardDebtItemSerializer.instance;
    }
}
