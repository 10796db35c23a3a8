package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

/** The companion of the Java model class PriceEstimate: hands out its serializer. */
public final class PriceEstimate$Companion {
    public final KSerializer serializer() {
        return app.driver.model.PriceEstimateSerializer.INSTANCE;
    }
}
