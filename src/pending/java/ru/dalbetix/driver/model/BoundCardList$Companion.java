/*
 * serializer() returns the KSerializer kept in the static field BoundCardListSerializer.instance;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.BoundCardListSerializer;

public final class BoundCardList$Companion {
    public final KSerializer serializer() {
        return BoundCardListSerializer.instance;
    }
}
