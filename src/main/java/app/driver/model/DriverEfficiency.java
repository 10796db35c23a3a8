/*
 * Holds eleven per-period driver KPIs, one count and ten doubles, as an immutable value. The only
 * constructor takes a bit mask of which fields were present and keeps each argument only when its
 * bit is set, so every field is optional and falls back to zero. equals and hashCode both walk all
 * eleven fields in declaration order, and toString prints them in that same order, so a new field
 * has to be added to all four places together.
 */
package app.driver.model;

import ru.dalbetix.driver.model.DriverEfficiency$Companion;

/**
 * KPI эффективности водителя за период. Все поля по умолчанию 0.
 */
public final class DriverEfficiency {
    public static final DriverEfficiency$Companion Companion = new DriverEfficiency$Companion();
    /** Выполненные заказы. */
    public final int orders;
    /** Часы в заказе. */
    public final double busyHours;
    /** Выручка за час в заказе. */
    public final double revenuePerBusyHour;
    /** Средняя скорость, км/ч. */
    public final double averageSpeedKmh;
    /** Среднее время подачи, минуты. */
    public final double averagePickupMinutes;
    /** Загрузка. */
    public final double utilization;
    /** Доля ночных заказов. */
    public final double nightShare;
    /** Доля аэропортных заказов. */
    public final double airportShare;
    /** Доля заказов по младшим тарифам. */
    public final double lowerTariffShare;
    /** Доля заказов в центре. */
    public final double centerShare;
    /** Часы онлайна в сутки. */
    public final double onlineHoursPerDay;

    /** Биты маски отмечают переданные поля; остальные получают значения по умолчанию. */
    public DriverEfficiency(int seenFields, int orders, double busyHours, double revenuePerBusyHour,
            double averageSpeedKmh, double averagePickupMinutes, double utilization, double nightShare,
            double airportShare, double lowerTariffShare, double centerShare, double onlineHoursPerDay) {
        // Each field's bit is 1 shifted left by its declaration position: orders is 0x1, busyHours
        // is 0x2, and so on up to onlineHoursPerDay at 0x400, so a full mask is 0x7FF. For
        // seenFields 0x401, only orders and onlineHoursPerDay keep their arguments and the other
        // nine become 0.0.
        this.orders = (seenFields & 1) == 0 ? 0 : orders;
        // A clear bit means the argument is ignored and the field is set to 0.0, so afterwards a
        // supplied 0.0 and a missing value look the same.
        if ((seenFields & 2) == 0) {
            this.busyHours = 0.0;
        } else {
            this.busyHours = busyHours;
        }
        if ((seenFields & 4) == 0) {
            this.revenuePerBusyHour = 0.0;
        } else {
            this.revenuePerBusyHour = revenuePerBusyHour;
        }
        if ((seenFields & 8) == 0) {
            this.averageSpeedKmh = 0.0;
        } else {
            this.averageSpeedKmh = averageSpeedKmh;
        }
        if ((seenFields & 0x10) == 0) {
            this.averagePickupMinutes = 0.0;
        } else {
            this.averagePickupMinutes = averagePickupMinutes;
        }
        if ((seenFields & 0x20) == 0) {
            this.utilization = 0.0;
        } else {
            this.utilization = utilization;
        }
        if ((seenFields & 0x40) == 0) {
            this.nightShare = 0.0;
        } else {
            this.nightShare = nightShare;
        }
        if ((seenFields & 0x80) == 0) {
            this.airportShare = 0.0;
        } else {
            this.airportShare = airportShare;
        }
        if ((seenFields & 0x100) == 0) {
            this.lowerTariffShare = 0.0;
        } else {
            this.lowerTariffShare = lowerTariffShare;
        }
        if ((seenFields & 0x200) == 0) {
            this.centerShare = 0.0;
        } else {
            this.centerShare = centerShare;
        }
        if ((seenFields & 0x400) == 0) {
            this.onlineHoursPerDay = 0.0;
        } else {
            this.onlineHoursPerDay = onlineHoursPerDay;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DriverEfficiency)) {
            return false;
        }
        DriverEfficiency other = (DriverEfficiency) o;
        if (orders != other.orders) {
            return false;
        }
        // Doubles are compared with Double.compare rather than ==, so NaN equals NaN and 0.0
        // differs from -0.0. This matches Double.hashCode below, so equal objects keep equal
        // hashes.
        if (Double.compare(busyHours, other.busyHours) != 0) {
            return false;
        }
        if (Double.compare(revenuePerBusyHour, other.revenuePerBusyHour) != 0) {
            return false;
        }
        if (Double.compare(averageSpeedKmh, other.averageSpeedKmh) != 0) {
            return false;
        }
        if (Double.compare(averagePickupMinutes, other.averagePickupMinutes) != 0) {
            return false;
        }
        if (Double.compare(utilization, other.utilization) != 0) {
            return false;
        }
        if (Double.compare(nightShare, other.nightShare) != 0) {
            return false;
        }
        if (Double.compare(airportShare, other.airportShare) != 0) {
            return false;
        }
        if (Double.compare(lowerTariffShare, other.lowerTariffShare) != 0) {
            return false;
        }
        if (Double.compare(centerShare, other.centerShare) != 0) {
            return false;
        }
        // The result hinges on onlineHoursPerDay only after every earlier field has matched; the
        // first mismatch returns false without looking at later fields.
        return Double.compare(onlineHoursPerDay, other.onlineHoursPerDay) == 0;
    }

    @Override
    public final int hashCode() {
        // This is the usual 31-multiplier chain: each step adds the next field's hash to the
        // running total and multiplies by 31, and int overflow simply wraps. The last field is
        // added without a further multiply.
        int result = Integer.hashCode(orders) * 31;
        result = (result + Double.hashCode(busyHours)) * 31;
        result = (result + Double.hashCode(revenuePerBusyHour)) * 31;
        result = (result + Double.hashCode(averageSpeedKmh)) * 31;
        result = (result + Double.hashCode(averagePickupMinutes)) * 31;
        result = (result + Double.hashCode(utilization)) * 31;
        result = (result + Double.hashCode(nightShare)) * 31;
        result = (result + Double.hashCode(airportShare)) * 31;
        result = (result + Double.hashCode(lowerTariffShare)) * 31;
        result = (result + Double.hashCode(centerShare)) * 31;
        return Double.hashCode(onlineHoursPerDay) + result;
    }

    @Override
    public final String toString() {
        // Concatenation prints doubles in Java's default form, so 0.0 shows as 0.0 and values of
        // ten million or more appear in exponent notation, such as 1.0E7.
        return "DriverEfficiency(orders=" + orders + ", busyHours=" + busyHours + ", revenuePerBusyHour="
                + revenuePerBusyHour + ", averageSpeedKmh=" + averageSpeedKmh + ", averagePickupMinutes="
                + averagePickupMinutes + ", utilization=" + utilization + ", nightShare=" + nightShare
                + ", airportShare=" + airportShare + ", lowerTariffShare=" + lowerTariffShare + ", centerShare="
                + centerShare + ", onlineHoursPerDay=" + onlineHoursPerDay + ")";
    }
}
