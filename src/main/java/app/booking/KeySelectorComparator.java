/*
 * Comparator built around a key selector: caseIndex 0 compares selector(a) with selector(b) for
 * ascending order, and any other value compares them the other way round for descending order.
 * Keys are cast to Comparable, and compareValues treats a null key as smaller than any non-null
 * one.
 */
package app.booking;

import java.util.Comparator;

public final class KeySelectorComparator implements Comparator {
    public final int caseIndex;
    public final kotlin.jvm.functions.Function1 $tmp0;

    public KeySelectorComparator(kotlin.jvm.functions.Function1 selector, int caseIndex) {
        this.caseIndex = caseIndex;
        this.$tmp0 = selector;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.caseIndex) {
            case 0:
                kotlin.jvm.functions.Function1 selector = this.$tmp0;
                return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
            default:
                kotlin.jvm.functions.Function1 selector2 = this.$tmp0;
                // With keys 1 for a and 3 for b this returns a positive value, where case 0 would
                // return a negative one.
                return kotlin.comparisons.ComparisonsKt.compareValues((Comparable) selector2.invoke(b), (Comparable) selector2.invoke(a));
        }
    }
}
