/*
 * Holds two push notification options, the order price in the push and minimal text; each is false
 * unless its mask bit is set.
 */
package app.driver.model;

import ru.dalbetix.driver.model.PushSettings$Companion;

public final class PushSettings {
    public static final PushSettings$Companion Companion = new PushSettings$Companion();

    /** Kotlin callers write PushSettings.serializer(), as for the Kotlin model classes. */
    public static kotlinx.serialization.KSerializer<PushSettings> serializer() {
        return PushSettingsSerializer.INSTANCE;
    }
    /** Показывать цену заказа в пуше. */
    public final boolean orderPricePush;
    /** Минимальный текст пуша. */
    public final boolean minimalText;

    /** Биты маски отмечают переданные поля; остальные получают значения по умолчанию. */
    public PushSettings(int seenFields, boolean orderPricePush, boolean minimalText) {
        // Bit 1 marks orderPricePush and bit 2 marks minimalText, so seenFields 1 with (true,
        // true) keeps orderPricePush true and forces minimalText false.
        if ((seenFields & 1) == 0) {
            this.orderPricePush = false;
        } else {
            this.orderPricePush = orderPricePush;
        }
        // A clear bit ignores the argument, so afterwards a missing field and a sent false look
        // the same.
        if ((seenFields & 2) == 0) {
            this.minimalText = false;
        } else {
            this.minimalText = minimalText;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PushSettings)) {
            return false;
        }
        PushSettings other = (PushSettings) o;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (orderPricePush != other.orderPricePush) {
            return false;
        }
        return minimalText == other.minimalText;
    }

    @Override
    public final int hashCode() {
        // (false, true) hashes to 1237 * 31 + 1231 = 39578, because Boolean.hashCode gives 1237
        // for false and 1231 for true.
        int result = Boolean.hashCode(orderPricePush) * 31;
        return Boolean.hashCode(minimalText) + result;
    }

    @Override
    public final String toString() {
        return "PushSettings(orderPricePush=" + orderPricePush + ", minimalText=" + minimalText + ")";
    }
}
