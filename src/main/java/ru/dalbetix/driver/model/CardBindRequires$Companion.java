/*
 * serializer() returns the KSerializer kept in the static field
 * CardBindRequiresSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardBindRequiresSerializer;

public final class CardBindRequires$Companion {
    public final KSerializer serializer() {
        return CardBindRequiresSerializer.INSTANCE;
    }
}
