/*
 * Six sort orders in one Comparator, chosen by caseIndex. 0 orders CatalogClassOption by where its
 * key sits in CarClassUtils' class list, and 1 orders HandoverPhoto by number. 2 orders
 * CatalogModel by availability, descending, and 3 orders CatalogCar by rent per day, ascending. 4
 * orders map entries by the size of their list value, descending, and any other index orders
 * OnboardingDocument by reference, descending. Callers must pass objects of the type their index
 * expects, or the casts throw ClassCastException.
 */
package app.booking;

import app.driver.model.CatalogCar;
import app.driver.model.CatalogModel;
import app.driver.model.HandoverPhoto;
import app.driver.model.OnboardingDocument;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class OnboardingComparator implements Comparator {
    public final int caseIndex;

    public OnboardingComparator(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0: {
                // Known car classes sort by their position in the list, unknown ones go last
                CatalogClassOption catalogClassOption = (CatalogClassOption) obj;
                String key = catalogClassOption.getKey();
                List list2 = CarClassUtils.INSTANCE.getCarClasses();
                // Example: with classes [A, B, C], key C maps to 2 and any unknown key to 3, the
                // list size. Two unknown keys therefore compare equal and keep their relative
                // order in a stable sort.
                int compare = list2.indexOf(key);
                Integer index = compare;
                Integer index2 = null;
                if (compare < 0) {
                    index = null;
                }
                Integer compare2 = index != null ? index.intValue() : list2.size();
                int compare3 = list2.indexOf(((CatalogClassOption) obj2).getKey());
                Integer index3 = compare3;
                if (compare3 >= 0) {
                    index2 = index3;
                }
                return kotlin.comparisons.ComparisonsKt.compareValues(compare2, index2 != null ? index2.intValue() : list2.size());
            }
            case 1:
                // Ascending by the photo's number.
                return kotlin.comparisons.ComparisonsKt.compareValues(((HandoverPhoto) obj).getN(), ((HandoverPhoto) obj2).getN());
            case 2:
                // obj2 is read first, so a model with higher availability sorts before one with
                // lower.
                return kotlin.comparisons.ComparisonsKt.compareValues(((CatalogModel) obj2).getAvailable(), ((CatalogModel) obj).getAvailable());
            case 3:
                return kotlin.comparisons.ComparisonsKt.compareValues(((CatalogCar) obj).getRentPerDay(), ((CatalogCar) obj2).getRentPerDay());
            case 4:
                List list3 = (List) ((Map.Entry) obj2).getValue();
                List list4 = (List) ((Map.Entry) obj).getValue();
                // Example: an entry whose list has 5 items against one with 2 gives
                // compareValues(2, 5), a negative result, so the larger list comes first.
                return kotlin.comparisons.ComparisonsKt.compareValues(list3.size(), list4.size());
            // Also reached for any index above 4 or below 0.
            default:
                return kotlin.comparisons.ComparisonsKt.compareValues(((OnboardingDocument) obj2).getReference(), ((OnboardingDocument) obj).getReference());
        }
    }
}
