package app.booking;

import app.common.CompareUtils;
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
                String key = catalogClassOption.key;
                List list2 = CarClassUtils.carClasses;
                int compare = list2.indexOf(key);
                Integer index = compare;
                Integer index2 = null;
                if (compare < 0) {
                    index = null;
                }
                // All unknown keys map to list2.size(), so they compare equal to one another.
                Integer compare2 = index != null ? index.intValue() : list2.size();
                int compare3 = list2.indexOf(((CatalogClassOption) obj2).key);
                Integer index3 = compare3;
                if (compare3 >= 0) {
                    index2 = index3;
                }
                return CompareUtils.compare(compare2, index2 != null ? index2.intValue() : list2.size());
            }
            case 1:
                // Ascending by version.
                return CompareUtils.compare(((HandoverPhoto) obj).version, ((HandoverPhoto) obj2).version);
            case 2:
                // Operands are swapped, so models sort by available in descending order.
                return CompareUtils.compare(((CatalogModel) obj2).available, ((CatalogModel) obj).available);
            case 3:
                // Ascending by daily rent.
                return CompareUtils.compare(((CatalogCar) obj).rentPerDay, ((CatalogCar) obj2).rentPerDay);
            case 4:
                // Entries with longer value lists come first; each value must be a List.
                List list3 = (List) ((Map.Entry) obj2).getValue();
                List list4 = (List) ((Map.Entry) obj).getValue();
                return CompareUtils.compare(list3.size(), list4.size());
            default:
                // Index 5 and any higher value sort by reference in descending order.
                return CompareUtils.compare(((OnboardingDocument) obj2).reference, ((OnboardingDocument) obj).reference);
        }
    }
}
