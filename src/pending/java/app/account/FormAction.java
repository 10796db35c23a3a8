package app.account;

import app.driver.model.CarReturnDay;

import app.ui.screens.UiHelpers;

public final class FormAction implements I6.e {
    public final CarReturnDay model;
    public final double scale;
    public final String title;
    public final boolean enabled;
    public final String subtitle;
    public final Integer limit;
    public final I6.c_2 callback;
    public final int flags;

    public FormAction(CarReturnDay carReturnDay, double d, String str, boolean z, String str2, Integer num, I6.c_2 consumer, int i) {
        this.model = carReturnDay;
        this.scale = d;
        this.title = str;
        this.enabled = z;
        this.subtitle = str2;
        this.limit = num;
        this.callback = consumer;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        z0.o_2 composer = (z0.o_2) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is always set before the flags are passed on.
        int updateChangedFlags = z0.d_2.Z(this.flags | 1);
        UiHelpers.AmountSection(this.model, this.scale, this.title, this.enabled, this.subtitle, this.limit, this.callback, composer, updateChangedFlags);
        return v6.z_2.a;
    }
}
