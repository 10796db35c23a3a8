package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

/** The companion of the Java model class SupplyHours: hands out its serializer. */
public final class SupplyHours$Companion {
    public final KSerializer serializer() {
        return app.driver.model.SupplyHoursSerializer.INSTANCE;
    }
}
