/*
 * Immutable otherwise element carrying only a gap flag, which it reports through HasGap and which
 * alone decides equality, hash and text.
 */
package app.driver.model;

public final class Otherwise implements HasGap {
    public final boolean hasGap;

    public Otherwise(boolean hasGap) {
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
        if (!(o instanceof Otherwise)) {
            return false;
        }
        Otherwise other = (Otherwise) o;
        return hasGap == other.hasGap;
    }

    @Override
    public final int hashCode() {
        // Gives 1231 when the flag is true and 1237 when false.
        return Boolean.hashCode(hasGap);
    }

    @Override
    public final String toString() {
        return "Otherwise(gap=" + hasGap + ")";
    }
}
