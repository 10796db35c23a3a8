package app.booking;

import java.util.ArrayList;

public abstract class IndexedItemsUtil {
    /**
     * Evaluated once at class load; later changes to sizeBreakpoints do not affect it.
     */
    public static final int defaultCount = ((Number) w6.m_2.L(ImageUtils.sizeBreakpoints)).intValue();

    /**
     * Every element of list must be a String, or the cast throws ClassCastException.
     */
    public static ArrayList toIndexedItems(int i, ArrayList list) {
        ArrayList nonBlank = new ArrayList();
        for (Object item : list) {
            if (!R6.q_2.X0((String) item)) {
                nonBlank.add(item);
            }
        }
        Iterable asIterable = (Iterable) w6.m_2.I(nonBlank);
        int i2 = defaultCount;
        ArrayList arrayList2 = new ArrayList(w6.o_2.z(asIterable, 10));
        for (Object value : asIterable) {
            arrayList2.add(new IndexedItem((String) value, i2));
        }

        Object list2;
        // When i equals defaultCount no second batch is built, so the same count is never applied
        // twice.
        if (i == i2) {
            list2 = w6.u_2.a;
        } else {
            ArrayList list3 = new ArrayList(w6.o_2.z(asIterable, 10));
            for (Object value : asIterable) {
                list3.add(new IndexedItem((String) value, i));
            }
            list2 = list3;
        }
        return w6.m_2.W(arrayList2, (Iterable) list2);
    }
}
