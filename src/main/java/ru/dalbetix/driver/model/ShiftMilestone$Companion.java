package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

/** The companion of the Java model class ShiftMilestone: hands out its serializer. */
public final class ShiftMilestone$Companion {
    public final KSerializer serializer() {
        return app.driver.model.ShiftMilestoneSerializer.INSTANCE;
    }
}
