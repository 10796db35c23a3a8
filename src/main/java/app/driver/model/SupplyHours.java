/*
 * Holds online seconds for this week and last week as two required int fields.
 */
package app.driver.model;

import ru.dalbetix.driver.model.SupplyHours$Companion;

/**
 * Недельные секунды онлайна: текущая неделя и прошлая.
 */
public final class SupplyHours {
    public static final SupplyHours$Companion Companion = new SupplyHours$Companion();
    /** Секунды онлайна за текущую неделю. */
    public final int thisWeekSeconds;
    /** Секунды онлайна за прошлую неделю. */
    public final int lastWeekSeconds;

    /** Оба поля обязательны. */
    public SupplyHours(int seenFields, int thisWeekSeconds, int lastWeekSeconds) {
        // Both low bits must be set: mask 3 passes, while with mask 1 or 2 the value 3 & mask
        // differs from 3 and the missing field is reported.
        if (3 != (seenFields & 3)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seenFields, 3, SupplyHoursSerializer.INSTANCE.getDescriptor());
            // Throwing null would run only if the call above returned, and it would raise
            // NullPointerException instead of building the object.
            throw null;
        }
        this.thisWeekSeconds = thisWeekSeconds;
        this.lastWeekSeconds = lastWeekSeconds;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SupplyHours)) {
            return false;
        }
        SupplyHours other = (SupplyHours) o;
        if (thisWeekSeconds != other.thisWeekSeconds) {
            return false;
        }
        return lastWeekSeconds == other.lastWeekSeconds;
    }

    @Override
    public final int hashCode() {
        // For (3600, 7200) the hash is 3600 * 31 + 7200 = 118800, since Integer.hashCode returns
        // the int itself.
        int result = Integer.hashCode(thisWeekSeconds) * 31;
        return Integer.hashCode(lastWeekSeconds) + result;
    }

    @Override
    public final String toString() {
        return "SupplyHours(thisWeekSeconds=" + thisWeekSeconds + ", lastWeekSeconds=" + lastWeekSeconds + ")";
    }
}
