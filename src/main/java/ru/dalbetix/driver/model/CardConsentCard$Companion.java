/*
 * serializer() returns the KSerializer kept in the static field
 * CardConsentCardSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardConsentCardSerializer;

public final class CardConsentCard$Companion {
    public final KSerializer serializer() {
        return CardConsentCardSerializer.INSTANCE;
    }
}
