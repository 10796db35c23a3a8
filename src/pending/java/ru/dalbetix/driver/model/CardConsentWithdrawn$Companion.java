/*
 * serializer() returns the KSerializer kept in the static field
 * CardConsentWithdrawnSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardConsentWithdrawnSerializer;

public final class CardConsentWithdrawn$Companion {
    public final KSerializer serializer() {
        return CardConsentWithdrawnSerializer.INSTANCE;
    }
}
