package app.account;

import java.time.YearMonth;

import app.driver.model.CarReturnOptions;

import app.ui.screens.UiHelpers;

public final class MonthAction implements I6.e {
    public final int kind;
    public final String label;
    public final CarReturnOptions target;
    public final YearMonth month;
    public final I6.c_2 callback;
    public final int flags;

    /**
     * Both constructors take the same types in a different order. The order alone decides whether
     * kind is 0 or 1.
     */
    public MonthAction(String str, CarReturnOptions carReturnOptions, YearMonth yearMonth, I6.c_2 consumer, int i) {
        this.kind = 0;
        this.label = str;
        this.target = carReturnOptions;
        this.month = yearMonth;
        this.callback = consumer;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                z0.o_2 composer = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags = z0.d_2.Z(this.flags | 1);
                UiHelpers.MonthNavButton(updateChangedFlags, this.callback, this.label, this.month, this.target, composer);
                return v6.z_2.a;
            default:
                z0.o_2 composer2 = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = z0.d_2.Z(this.flags | 1);
                UiHelpers.CalendarGrid(updateChangedFlags2, this.callback, this.label, this.month, this.target, composer2);
                return v6.z_2.a;
        }
    }

    /**
     * Putting carReturnOptions first selects this constructor, and it always produces kind 1, the
     * calendar grid.
     */
    public MonthAction(CarReturnOptions carReturnOptions, YearMonth yearMonth, String str, I6.c_2 consumer, int i) {
        this.kind = 1;
        this.target = carReturnOptions;
        this.month = yearMonth;
        this.label = str;
        this.callback = consumer;
        this.flags = i;
    }
}
