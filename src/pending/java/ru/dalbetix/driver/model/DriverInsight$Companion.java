/*
 * serializer() returns the KSerializer kept in the static field DriverInsightSerializer.instance;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.DriverInsightSerializer;

public final class DriverInsight$Companion {
    public final KSerializer serializer() {
        return DriverInsightSerializer.instance;
    }
}
