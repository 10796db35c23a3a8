package app.booking;

import app.common.CompareUtils;
import java.util.Comparator;

public final class KeySelectorComparator implements Comparator {
    public final int caseIndex;
    public final R6.k_2 $tmp0;

    public KeySelectorComparator(R6.k_2 selector, int caseIndex) {
        this.caseIndex = caseIndex;
        this.$tmp0 = selector;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Index 0 sorts ascending by the selected key; any other index swaps operands for
        // descending order. The selector runs twice per comparison.
        switch (this.caseIndex) {
            case 0:
                R6.k_2 selector = this.$tmp0;
                return CompareUtils.compare((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
            default:
                R6.k_2 selector2 = this.$tmp0;
                return CompareUtils.compare((Comparable) selector2.invoke(b), (Comparable) selector2.invoke(a));
        }
    }
}
