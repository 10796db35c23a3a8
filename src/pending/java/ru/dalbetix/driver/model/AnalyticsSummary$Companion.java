/*
 * serializer() returns the KSerializer kept in the static field
 * AnalyticsSummarySerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.AnalyticsSummarySerializer;

public final class AnalyticsSummary$Companion {
    public final KSerializer serializer() {
        return AnalyticsSummarySerializer.INSTANCE;
    }
}
