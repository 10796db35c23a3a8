/*
 * serializer() returns the KSerializer kept in the static field
 * ContractActFileSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.ContractActFileSerializer;

public final class ContractActFile$Companion {
    public final KSerializer serializer() {
        return ContractActFileSerializer.INSTANCE;
    }
}
