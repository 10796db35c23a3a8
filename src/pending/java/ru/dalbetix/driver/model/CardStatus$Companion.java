/*
 * serializer() returns the KSerializer kept in the static field CardStatusSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardStatusSerializer;

public final class CardStatus$Companion {
    public final KSerializer serializer() {
        return CardStatusSerializer.INSTANCE;
    }
}
