/*
 * serializer() returns the KSerializer kept in the static field
 * CardConsentLegacySerializer.instance; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardConsentLegacySerializer;

public final class CardConsentLegacy$Companion {
    public final KSerializer serializer() {
        return CardConsentLegacySerializer.instance;
    }
}
