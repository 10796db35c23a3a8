/*
 * serializer() returns the KSerializer kept in the static field AppConfigSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.AppConfigSerializer;

public final class AppConfig$Companion {
    public final KSerializer serializer() {
        return AppConfigSerializer.INSTANCE;
    }
}
