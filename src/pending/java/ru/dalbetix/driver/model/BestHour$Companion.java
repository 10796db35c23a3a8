/*
 * serializer() returns the KSerializer kept in the static field BestHourSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.BestHourSerializer;

public final class BestHour$Companion {
    public final KSerializer serializer() {
        return BestHourSerializer.INSTANCE;
    }
}
