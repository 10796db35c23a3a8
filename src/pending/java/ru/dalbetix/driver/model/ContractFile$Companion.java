/*
 * serializer() returns the KSerializer kept in the static field ContractFileSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.ContractFileSerializer;

public final class ContractFile$Companion {
    public final KSerializer serializer() {
        return ContractFileSerializer.INSTANCE;
    }
}
