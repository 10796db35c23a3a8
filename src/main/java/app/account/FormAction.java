/*
 * A composable lambda that renders UiHelpers.AmountSection with all eight captured values when
 * invoked with a Composer and change flags. It keeps no state beyond its constructor arguments, so
 * every invocation draws the section from the same model, scale, texts, enabled state, limit and
 * callback.
 */
package app.account;

import app.driver.model.CarReturnDay;

import app.ui.screens.UiHelpers;

public final class FormAction implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CarReturnDay model;
    public final double scale;
    public final String title;
    public final boolean enabled;
    public final String subtitle;
    public final Integer limit;
    public final kotlin.jvm.functions.Function1 callback;
    public final int flags;

    public FormAction(CarReturnDay carReturnDay, double d, String str, boolean z, String str2, Integer num, kotlin.jvm.functions.Function1 consumer, int i) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        // Sets bit 0 of the captured flags before updateChangedFlags; the Integer argument from
        // the caller is unboxed but ignored.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        UiHelpers.AmountSection(this.model, this.scale, this.title, this.enabled, this.subtitle, this.limit, this.callback, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
