/*
 * Immutable quote element pairing a raw span list with a gap flag; two quotes are equal only when
 * both lists are equal element by element and the flags match.
 */
package app.driver.model;

import java.util.ArrayList;

public final class Quote implements HasGap {
    public final ArrayList spans;
    public final boolean hasGap;

    public Quote(ArrayList spans, boolean hasGap) {
        this.spans = spans;
        this.hasGap = hasGap;
    }

    @Override
    public final boolean hasGap() {
        return hasGap;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Quote)) {
            return false;
        }
        Quote other = (Quote) o;
        if (!spans.equals(other.spans)) {
            return false;
        }
        return hasGap == other.hasGap;
    }

    @Override
    public final int hashCode() {
        // Gives spans hash*31 + gap hash; e.g. an empty list (hash 1) with gap true: 31 + 1231 =
        // 1262.
        int result = spans.hashCode() * 31;
        return Boolean.hashCode(hasGap) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Quote(spans=").append(spans).append(", gap=").append(hasGap).append(")").toString();
    }
}
