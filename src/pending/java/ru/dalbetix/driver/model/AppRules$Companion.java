/*
 * serializer() returns the KSerializer kept in the static field AppRulesSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.AppRulesSerializer;

public final class AppRules$Companion {
    public final KSerializer serializer() {
        return AppRulesSerializer.INSTANCE;
    }
}
