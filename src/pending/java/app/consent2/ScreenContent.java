package app.consent2;

import app.cards.CardScreens;

/**
 * Calls CardScreens.showBindingDialog with the captured arguments.
 */
public final class ScreenContent implements I6.e {
    public final NavigationTarget target;
    public final I6.a_2 onPrimary;
    public final I6.a_2 onSecondary;
    public final String title;
    public final I6.a_2 onBack;
    public final int flags;
    public final int extra;

    public ScreenContent(NavigationTarget navigationTarget, I6.a_2 onEditClicked, I6.a_2 onConfirm, String onReject, I6.a_2 welcomeMessage, int i, int i2) {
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
        z0.o_2 composer = (z0.o_2) obj;
        ((Integer) obj2).getClass();
        // flags | 1 always sets bit 0, so flags 6 becomes 7 before z0.d_2.Z.
        int i = this.flags | 1;
        NavigationTarget navigationTarget = this.target;
        I6.a_2 action = this.onPrimary;
        I6.a_2 action2 = this.onSecondary;
        CardScreens.showBindingDialog(navigationTarget, action, action2, this.title, this.onBack, composer, z0.d_2.Z(i), this.extra);
        return v6.z_2.a;
    }
}
