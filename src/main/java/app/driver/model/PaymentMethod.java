/*
 * Two payment methods, each pairing a short code with a Russian display label.
 */
package app.driver.model;

import ru.dalbetix.driver.model.PaymentMethod$Companion;

public enum PaymentMethod {
    SBP("sbp", "СБП"),
    CARD("card", "Банковская карта");

    public static final PaymentMethod$Companion Companion = new PaymentMethod$Companion();
    /**
     * Kotlin lazy in PUBLICATION mode lets racing threads each run the builder over values(), but
     * every thread then sees the first stored serializer.
     */
    public static final Object fallback = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION,
            () -> kotlinx.serialization.internal.EnumsKt.createSimpleEnumSerializer("ru.dalbetix.driver.model.PaymentMethod", values()));
    public final String code;
    public final String label;

    PaymentMethod(String code, String label) {
        this.code = code;
        this.label = label;
    }
}
