package ru.dalbetix.driver.model;

import kotlinx.serialization.KSerializer;

/** The companion of the Java model class PaymentMethod: hands out its serializer. */
public final class PaymentMethod$Companion {
    public final KSerializer serializer() {
        return (KSerializer) ((kotlin.Lazy) app.driver.model.PaymentMethod.fallback).getValue();
    }
}
