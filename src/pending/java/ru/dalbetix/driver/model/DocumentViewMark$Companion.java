/*
 * serializer() returns the KSerializer kept in the static field
 * DocumentViewMarkSerializer.instance; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.DocumentViewMarkSerializer;

public final class DocumentViewMark$Companion {
    public final KSerializer serializer() {
        return DocumentViewMarkSerializer.instance;
    }
}
