package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

/** The companion of the Java model class HourCell: hands out its serializer. */
public final class HourCell$Companion {
    public final KSerializer serializer() {
        return app.driver.model.HourCellSerializer.INSTANCE;
    }
}
