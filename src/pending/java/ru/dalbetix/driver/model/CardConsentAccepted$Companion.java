/*
 * serializer() returns the KSerializer kept in the static field
 * CardConsentAcceptedSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardConsentAcceptedSerializer;

public final class CardConsentAccepted$Companion {
    public final KSerializer serializer() {
        return CardConsentAcceptedSerializer.INSTANCE;
    }
}
