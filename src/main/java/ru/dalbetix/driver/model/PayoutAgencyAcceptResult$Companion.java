package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

/** The companion of the Java model class PayoutAgencyAcceptResult: hands out its serializer. */
public final class PayoutAgencyAcceptResult$Companion {
    public final KSerializer serializer() {
        return app.driver.model.PayoutAgencyAcceptResultSerializer.INSTANCE;
    }
}
