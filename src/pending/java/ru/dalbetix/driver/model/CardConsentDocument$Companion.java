/*
 * serializer() returns the KSerializer kept in the static field
 * CardConsentDocumentSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardConsentDocumentSerializer;

public final class CardConsentDocument$Companion {
    public final KSerializer serializer() {
        return CardConsentDocumentSerializer.INSTANCE;
    }
}
