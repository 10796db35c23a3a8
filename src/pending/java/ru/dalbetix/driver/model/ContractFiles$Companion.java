/*
 * serializer() returns the KSerializer kept in the static field ContractFilesSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.ContractFilesSerializer;

public final class ContractFiles$Companion {
    public final KSerializer serializer() {
        return ContractFilesSerializer.INSTANCE;
    }
}
