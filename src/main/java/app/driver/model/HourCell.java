/*
 * Holds one weekday-and-hour cell of an hourly aggregate with its order count and revenue; all
 * four fields are required.
 */
package app.driver.model;

import ru.dalbetix.driver.model.HourCell$Companion;

/**
 * Ячейка часового агрегата: день недели, час, число заказов и выручка.
 */
public final class HourCell {
    public static final HourCell$Companion Companion = new HourCell$Companion();
    /** День недели. */
    public final int weekday;
    /** Час. */
    public final int hour;
    /** Число заказов. */
    public final int orders;
    /** Выручка. */
    public final double revenue;

    /** Все четыре поля обязательны. */
    public HourCell(int seenFields, int weekday, int hour, int orders, double revenue) {
        // The low four bits of the mask must all be set, so mask 15 passes while mask 7 gives 7 &
        // 15 = 7 and fails. Bits above 0xf are ignored.
        if (15 != (seenFields & 0xf)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seenFields, 15, HourCellSerializer.INSTANCE.getDescriptor());
            // Throwing null would run only if the call above returned, and it would raise
            // NullPointerException, so the constructor cannot finish with a field missing.
            throw null;
        }
        this.weekday = weekday;
        this.hour = hour;
        this.orders = orders;
        this.revenue = revenue;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HourCell)) {
            return false;
        }
        HourCell other = (HourCell) o;
        if (weekday != other.weekday) {
            return false;
        }
        if (hour != other.hour) {
            return false;
        }
        if (orders != other.orders) {
            return false;
        }
        // Revenue is compared with Double.compare, so NaN equals NaN, matching Double.hashCode in
        // hashCode.
        return Double.compare(revenue, other.revenue) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(weekday) * 31;
        result = (result + Integer.hashCode(hour)) * 31;
        result = (result + Integer.hashCode(orders)) * 31;
        return Double.hashCode(revenue) + result;
    }

    @Override
    public final String toString() {
        return "HourCell(weekday=" + weekday + ", hour=" + hour + ", orders=" + orders + ", revenue=" + revenue + ")";
    }
}
