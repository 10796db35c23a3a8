/*
 * Captures every argument of one Components.PrimaryButton call and replays it when invoked with a
 * Composer and a boxed int, returning Unit. All fields are final, so each invocation passes the
 * same text, callback, modifier, icon, both flags and the defaults mask. Only the composer differs
 * from one call to the next.
 */
package app.ui.cards;

import app.components.Components;

public final class ListItemContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String text;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final androidx.compose.ui.graphics.vector.ImageVector icon;
    public final boolean leadingFlag;
    public final boolean trailingFlag;
    /**
     * Changed mask recorded when the arguments were captured, not a value supplied to invoke.
     */
    public final int changed;
    public final int defaults;
    public ListItemContent(String text, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, androidx.compose.ui.graphics.vector.ImageVector icon, boolean leadingFlag, boolean trailingFlag, int changed, int defaults) {
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.icon = icon;
        this.leadingFlag = leadingFlag;
        this.trailingFlag = trailingFlag;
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
        androidx.compose.ui.graphics.vector.ImageVector icon = this.icon;
        boolean leadingFlag = this.leadingFlag;
        boolean trailingFlag = this.trailingFlag;
        // The stored mask gets bit 0 set before updateChangedFlags, while defaults passes through
        // untouched. For example, a stored changed of 0 reaches updateChangedFlags as 1.
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int defaults = this.defaults;
        Components.INSTANCE.PrimaryButton(text, onClick, modifier, icon, leadingFlag, trailingFlag, composer, changedFlags, defaults);
        return kotlin.Unit.INSTANCE;
    }
}
