/*
 * serializer() returns the KSerializer kept in the static field CatalogModelSerializer.instance;
 * nothing is built per call.
 */
package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

import app.driver.model.CatalogModelSerializer;

public final class CatalogModel$Companion {
    public final KSerializer serializer() {
        return CatalogModelSerializer.instance;
    }
}
