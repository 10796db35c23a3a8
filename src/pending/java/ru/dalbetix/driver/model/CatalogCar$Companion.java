/*
 * serializer() returns the KSerializer kept in the static field CatalogCarSerializer.INSTANCE;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CatalogCarSerializer;

public final class CatalogCar$Companion {
    public final KSerializer serializer() {
        return CatalogCarSerializer.INSTANCE;
    }
}
