/*
 * serializer() returns the KSerializer kept in the static field DriverInsightsSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.DriverInsightsSerializer;

public final class DriverInsights$Companion {
    public final KSerializer serializer() {
        return DriverInsightsSerializer.INSTANCE;
    }
}
