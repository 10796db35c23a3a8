/*
 * serializer() returns the KSerializer held by the Lazy in Period.delegate, which is computed on
 * first access and cached for later calls.
 */
package ru.dalbetix.driver.model;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

import app.driver.model.Period;

public final class AnalyticsPeriod$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) Period.delegate).getValue();
    }
}
