/*
 * serializer() returns the KSerializer kept in the static field
 * DriverExpensesSerializer.serializer; nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.DriverExpensesSerializer;

public final class DriverExpenses$Companion {
    public final KSerializer serializer() {
        return DriverExpensesSerializer.serializer;
    }
}
