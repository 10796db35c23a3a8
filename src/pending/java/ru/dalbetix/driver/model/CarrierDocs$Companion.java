/*
 * serializer() returns the KSerializer kept in the static field CarrierDocsSerializer.serializer;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CarrierDocsSerializer;

public final class CarrierDocs$Companion {
    public final KSerializer serializer() {
        return CarrierDocsSerializer.serializer;
    }
}
