/*
 * serializer() hands kotlinx.serialization the KSerializer stored in the static field
 * CarReturnDocumentUploadSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarReturnDocumentUploadSerializer;

public final class CarReturnDocumentUpload$Companion {
    public final KSerializer serializer() {
        return CarReturnDocumentUploadSerializer.INSTANCE;
    }
}
