package app.driver.model;

import ru.dalbetix.driver.model.PaymentMethod$Companion;

public enum PaymentMethod {
    SBP("sbp", "СБП"),
    CARD("card", "Банковская карта");

    public static final PaymentMethod$Companion Companion = new PaymentMethod$Companion();
    public static final Object fallback = v6.a_2.c(v6.h_2.PUBLICATION, new app.consent2.D_2(24));
    /**
     * code is the lowercase key and label the display text, e.g. "sbp" and "СБП".
     */
    public final String code;
    public final String label;

    PaymentMethod(String code, String label) {
        this.code = code;
        this.label = label;
    }
}
