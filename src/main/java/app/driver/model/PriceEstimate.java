/*
 * Holds a price estimate for an order as a central value with a low-high range, a confidence flag
 * and a sample size. The mask constructor requires the first four fields and lets sampleSize
 * default to zero.
 */
package app.driver.model;

import ru.dalbetix.driver.model.PriceEstimate$Companion;

/**
 * Оценка стоимости заказа: центральная оценка и диапазон.
 */
public final class PriceEstimate {
    public static final PriceEstimate$Companion Companion = new PriceEstimate$Companion();
    /** Центральная оценка стоимости. */
    public final double price;
    /** Нижняя граница диапазона. */
    public final double low;
    /** Верхняя граница диапазона. */
    public final double high;
    /** Оценка надёжна. */
    public final boolean confident;
    /** Размер выборки; по умолчанию 0. */
    public final int sampleSize;

    /** Первые четыре поля обязательны; sampleSize без бита маски равен 0. */
    public PriceEstimate(int seenFields, double price, double low, double high, boolean confident, int sampleSize) {
        // The low four bits must all be set. Mask 0x0f passes and leaves sampleSize at 0, mask
        // 0x1f passes and keeps it, and mask 0x1e fails because 0x1e & 0xf = 0xe.
        if (15 != (seenFields & 0xf)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seenFields, 15, PriceEstimateSerializer.INSTANCE.getDescriptor());
            // This line is reached only if the call above returned; throwing null then raises
            // NullPointerException, so no object is built with a required field missing.
            throw null;
        }
        // No check ties low, price and high together, so the range is stored exactly as given.
        this.price = price;
        this.low = low;
        this.high = high;
        this.confident = confident;
        if ((seenFields & 0x10) == 0) {
            this.sampleSize = 0;
        } else {
            this.sampleSize = sampleSize;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PriceEstimate)) {
            return false;
        }
        PriceEstimate other = (PriceEstimate) o;
        if (Double.compare(price, other.price) != 0) {
            return false;
        }
        if (Double.compare(low, other.low) != 0) {
            return false;
        }
        if (Double.compare(high, other.high) != 0) {
            return false;
        }
        if (confident != other.confident) {
            return false;
        }
        return sampleSize == other.sampleSize;
    }

    @Override
    public final int hashCode() {
        int result = Double.hashCode(price) * 31;
        result = (result + Double.hashCode(low)) * 31;
        // This follows the same 31-multiplier chain as the other fields, with high and confident
        // folded into one expression.
        result = ((result + Double.hashCode(high)) * 31 + Boolean.hashCode(confident)) * 31;
        return Integer.hashCode(sampleSize) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("PriceEstimate(price=").append(price).append(", low=").append(low)
                .append(", high=").append(high).append(", confident=").append(confident).append(", sampleSize=").append(sampleSize).append(")").toString();
    }
}
