/*
 * serializer() returns the KSerializer kept in the static field
 * CardConsentAcceptResultSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardConsentAcceptResultSerializer;

public final class CardConsentAcceptResult$Companion {
    public final KSerializer serializer() {
        return CardConsentAcceptResultSerializer.INSTANCE;
    }
}
