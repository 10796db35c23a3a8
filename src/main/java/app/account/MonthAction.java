/*
 * A composable lambda that renders either a month navigation button or a calendar grid for a
 * YearMonth, chosen by kind. The two constructors differ only in argument order and in the kind
 * they set. The one starting with the String label sets 0, for MonthNavButton, and the one
 * starting with CarReturnOptions sets 1, for CalendarGrid. Both paths pass the same updated flags,
 * callback, label, month and target.
 */
package app.account;

import java.time.YearMonth;

import app.driver.model.CarReturnOptions;

import app.ui.screens.UiHelpers;

public final class MonthAction implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Fixed by the constructor used; any value other than 0 goes to CalendarGrid.
     */
    public final int kind;
    public final String label;
    public final CarReturnOptions target;
    public final YearMonth month;
    public final kotlin.jvm.functions.Function1 callback;
    public final int flags;

    public MonthAction(String str, CarReturnOptions carReturnOptions, YearMonth yearMonth, kotlin.jvm.functions.Function1 consumer, int i) {
        this.kind = 0;
        this.label = str;
        this.target = carReturnOptions;
        this.month = yearMonth;
        this.callback = consumer;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer; the Integer's value is unused.
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                UiHelpers.MonthNavButton(updateChangedFlags, this.callback, this.label, this.month, this.target, composer);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                UiHelpers.CalendarGrid(updateChangedFlags2, this.callback, this.label, this.month, this.target, composer2);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Takes the same parameter types as the other constructor in a different order, and that order
     * is what keeps the two overloads apart.
     */
    public MonthAction(CarReturnOptions carReturnOptions, YearMonth yearMonth, String str, kotlin.jvm.functions.Function1 consumer, int i) {
        this.kind = 1;
        this.target = carReturnOptions;
        this.month = yearMonth;
        this.label = str;
        this.callback = consumer;
        this.flags = i;
    }
}
