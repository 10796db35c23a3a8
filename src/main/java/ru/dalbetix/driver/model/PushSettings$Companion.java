package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

/** The companion of the Java model class PushSettings: hands out its serializer. */
public final class PushSettings$Companion {
    public final KSerializer serializer() {
        return app.driver.model.PushSettingsSerializer.INSTANCE;
    }
}
