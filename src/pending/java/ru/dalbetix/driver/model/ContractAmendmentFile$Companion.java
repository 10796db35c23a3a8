/*
 * serializer() returns the KSerializer kept in the static field
 * ContractAmendmentFileSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.ContractAmendmentFileSerializer;

public final class ContractAmendmentFile$Companion {
    public final KSerializer serializer() {
        return ContractAmendmentFileSerializer.INSTANCE;
    }
}
