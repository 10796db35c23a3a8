/*
 * serializer() returns the KSerializer kept in the static field AmendmentSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.AmendmentSerializer;

public final class Amendment$Companion {
    public final KSerializer serializer() {
        return AmendmentSerializer.INSTANCE;
    }
}
