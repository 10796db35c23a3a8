/*
 * Holds the arguments of one ButtonsKt.LinkButton call, with the color as a raw long, and replays
 * that call with the given Composer on each invoke.
 */
package app.ui.cards;

import app.ui.buttons.ButtonsKt;

public final class LongValueInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String text;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * Color kept as its packed long value and passed on with no conversion.
     */
    public final long color;
    public final boolean flag;
    public final int changed;
    public final int defaults;
    public LongValueInvoker(String text, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, long color, boolean flag, int changed, int defaults) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.color = color;
        this.flag = flag;
        this.changed = changed;
        this.defaults = defaults;
    }
    @Override
    public Object invoke(Object rawComposer, Object rawChanged) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) rawComposer;
        ((Number) rawChanged).intValue();
        String text = this.text;
        kotlin.jvm.functions.Function0 onClick = this.onClick;
        androidx.compose.ui.Modifier modifier = this.modifier;
        long color = this.color;
        boolean flag = this.flag;
        // Bit 0 is forced before updateChangedFlags. For example, a stored changed of 4 becomes 5.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int defaults = this.defaults;
        ButtonsKt.LinkButton(text, onClick, modifier, color, flag, composer, changedFlags, defaults);
        return kotlin.Unit.INSTANCE;
    }
}
