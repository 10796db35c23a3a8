/*
 * serializer() returns the KSerializer kept in the static field
 * CarReturnDocumentSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarReturnDocumentSerializer;

public final class CarReturnDocument$Companion {
    public final KSerializer serializer() {
        return CarReturnDocumentSerializer.INSTANCE;
    }
}
