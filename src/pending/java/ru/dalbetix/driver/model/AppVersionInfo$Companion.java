/*
 * serializer() returns the KSerializer kept in the static field AppVersionInfoSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.AppVersionInfoSerializer;

public final class AppVersionInfo$Companion {
    public final KSerializer serializer() {
        return AppVersionInfoSerializer.INSTANCE;
    }
}
