/*
 * serializer() returns the KSerializer kept in the static field
 * AnalyticsPreviousSerializer.INSTANCE; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.AnalyticsPreviousSerializer;

public final class AnalyticsPrevious$Companion {
    public final KSerializer serializer() {
        return AnalyticsPreviousSerializer.INSTANCE;
    }
}
