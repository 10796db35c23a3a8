/*
 * serializer() returns the KSerializer kept in the static field
 * CardConsentBriefSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardConsentBriefSerializer;

public final class CardConsentBrief$Companion {
    public final KSerializer serializer() {
        return CardConsentBriefSerializer.INSTANCE;
    }
}
