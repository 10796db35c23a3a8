/*
 * Composable slot that opens the CardScreens binding dialog for a NavigationTarget with two action
 * callbacks, a String and a back callback, passing its flags and extra value straight through.
 */
package app.consent2;

import app.cards.CardScreens;

public final class ScreenContent implements kotlin.jvm.functions.Function2 {
    public final NavigationTarget target;
    public final kotlin.jvm.functions.Function0 onPrimary;
    public final kotlin.jvm.functions.Function0 onSecondary;
    public final String title;
    public final kotlin.jvm.functions.Function0 onBack;
    public final int flags;
    public final int extra;

    /**
     * Arguments are stored by position whatever their names: the second and third Function0 become
     * onPrimary and onSecondary, the String becomes title and the last Function0 becomes onBack.
     */
    public ScreenContent(NavigationTarget navigationTarget, kotlin.jvm.functions.Function0 onEditClicked, kotlin.jvm.functions.Function0 onConfirm, String onReject, kotlin.jvm.functions.Function0 welcomeMessage, int i, int i2) {
        this.target = navigationTarget;
        this.onPrimary = onEditClicked;
        this.onSecondary = onConfirm;
        this.title = onReject;
        this.onBack = welcomeMessage;
        this.flags = i;
        this.extra = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is only checked for null; its value is unused.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        // flags | 1 always sets bit 0, so flags 6 becomes 7 before updateChangedFlags.
        int i = this.flags | 1;
        NavigationTarget navigationTarget = this.target;
        kotlin.jvm.functions.Function0 action = this.onPrimary;
        kotlin.jvm.functions.Function0 action2 = this.onSecondary;
        // extra is passed unchanged as the last argument, after the adjusted flags.
        CardScreens.INSTANCE.showBindingDialog(navigationTarget, action, action2, this.title, this.onBack, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i), this.extra);
        return kotlin.Unit.INSTANCE;
    }
}
