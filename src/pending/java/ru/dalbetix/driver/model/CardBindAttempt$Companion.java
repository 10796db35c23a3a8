/*
 * serializer() returns the KSerializer kept in the static field
 * CardBindAttemptSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardBindAttemptSerializer;

public final class CardBindAttempt$Companion {
    public final KSerializer serializer() {
        return CardBindAttemptSerializer.INSTANCE;
    }
}
