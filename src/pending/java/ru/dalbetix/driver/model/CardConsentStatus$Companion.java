/*
 * serializer() returns the KSerializer kept in the static field
 * CardConsentStatusSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardConsentStatusSerializer;

public final class CardConsentStatus$Companion {
    public final KSerializer serializer() {
        return CardConsentStatusSerializer.INSTANCE;
    }
}
