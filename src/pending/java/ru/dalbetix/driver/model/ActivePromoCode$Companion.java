/*
 * serializer() returns the KSerializer kept in the static field
 * ActivePromoCodeSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.ActivePromoCodeSerializer;

public final class ActivePromoCode$Companion {
    public final KSerializer serializer() {
        return ActivePromoCodeSerializer.INSTANCE;
    }
}
