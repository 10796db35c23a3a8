/*
 * serializer() returns the KSerializer kept in the static field
 * CardConsentWithdrawResultSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CardConsentWithdrawResultSerializer;

public final class CardConsentWithdrawResult$Companion {
    public final KSerializer serializer() {
        return CardConsentWithdrawResultSerializer.INSTANCE;
    }
}
