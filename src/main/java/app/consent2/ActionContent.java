/*
 * Composable slot that forwards its captured title, message and action to one of two ActionScreens
 * functions, picked by kind, passing the stored flags through updateChangedFlags.
 */
package app.consent2;

import app.decoder.ActionScreens;

public final class ActionContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String title;
    public final String message;
    public final kotlin.jvm.functions.Function0 onAction;
    public final int flags;

    /**
     * The int arguments arrive as (flags, kind): the fourth becomes flags and the fifth kind, the
     * reverse of the field order.
     */
    public ActionContent(String str, String str2, kotlin.jvm.functions.Function0 action, int i, int i2) {
        this.kind = i2;
        this.title = str;
        this.message = str2;
        this.onAction = action;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        Integer num = (Integer) obj2;
        // kind 0 draws showActionCard; any other value draws showActionNotice with the same title,
        // message and action.
        switch (i) {
            case 0:
                num.intValue();
                // Bit 0 is forced on before updateChangedFlags, e.g. flags 0 becomes 1.
                int i2 = this.flags | 1;
                String str = this.title;
                String str2 = this.message;
                kotlin.jvm.functions.Function0 action = this.onAction;
                ActionScreens.showActionCard(str, str2, action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i2));
                return kotlin.Unit.INSTANCE;
            default:
                num.getClass();
                int i3 = this.flags | 1;
                String str3 = this.message;
                kotlin.jvm.functions.Function0 action2 = this.onAction;
                ActionScreens.showActionNotice(this.title, str3, action2, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i3));
                return kotlin.Unit.INSTANCE;
        }
    }
}
