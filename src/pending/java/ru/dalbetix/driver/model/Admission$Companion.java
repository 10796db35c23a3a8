/*
 * serializer() returns the KSerializer kept in the static field AdmissionSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.AdmissionSerializer;

public final class Admission$Companion {
    public final KSerializer serializer() {
        return AdmissionSerializer.INSTANCE;
    }
}
