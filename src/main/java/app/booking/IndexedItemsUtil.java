/*
 * Turns a list of strings into FeedImageItem entries at two sizes. Blank strings are dropped and
 * duplicates removed, keeping first-seen order. Every remaining string then gets one item at
 * defaultCount, followed by a second run of items at size i unless i equals defaultCount.
 */
package app.booking;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexedItemsUtil {
    /**
     * Read once at class load from the last element of ImageUtils.sizeBreakpoints; last throws
     * NoSuchElementException if that list is empty.
     */
    public static final int defaultCount = ((Number) kotlin.collections.CollectionsKt.last(ImageUtils.sizeBreakpoints)).intValue();

    public static List<FeedImageItem> toIndexedItems(int i, List<String> list) {
        ArrayList nonBlank = new ArrayList();
        for (Object item : list) {
            if (!kotlin.text.StringsKt.isBlank((String) item)) {
                nonBlank.add(item);
            }
        }
        Iterable asIterable = (Iterable) kotlin.collections.CollectionsKt.distinct(nonBlank);
        int i2 = defaultCount;
        ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(asIterable, 10));
        for (Object value : asIterable) {
            arrayList2.add(new FeedImageItem((String) value, i2));
        }

        Object list2;
        // Example: with defaultCount 4, i 2 and input ["a", " ", "a", "b"] the result is a@4, b@4,
        // a@2, b@2; with i 4 it is only a@4, b@4.
        if (i == i2) {
            list2 = kotlin.collections.CollectionsKt.emptyList();
        } else {
            ArrayList list3 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(asIterable, 10));
            for (Object value : asIterable) {
                list3.add(new FeedImageItem((String) value, i));
            }
            list2 = list3;
        }
        return kotlin.collections.CollectionsKt.plus(arrayList2, (Iterable) list2);
    }
}
