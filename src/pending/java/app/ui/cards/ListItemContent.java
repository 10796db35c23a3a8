package app.ui.cards;

import app.payout.widgets.PayoutUiHelpers;

/**
 * Replays a PrimaryButton call with the stored arguments, in the same order the constructor takes
 * them.
 */
public final class ListItemContent implements I6.e {
    public final String text;
    public final I6.a_2 onClick;
    public final L0.q_2 modifier;
    public final Y0.f_2 icon;
    public final boolean leadingFlag;
    public final boolean trailingFlag;
    public final int changed;
    public final int defaults;
    public ListItemContent(String text, I6.a_2 onClick, L0.q_2 modifier, Y0.f_2 icon, boolean leadingFlag, boolean trailingFlag, int changed, int defaults) {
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
        z0.o_2 composer = (z0.o_2) rawComposer;
        ((Number) rawChanged).intValue();
        String text = this.text;
        I6.a_2 onClick = this.onClick;
        L0.q_2 modifier = this.modifier;
        Y0.f_2 icon = this.icon;
        boolean leadingFlag = this.leadingFlag;
        boolean trailingFlag = this.trailingFlag;
        // Only the stored changed bits are used, with bit 0 set (2 becomes 3). defaults passes
        // unchanged, and rawChanged is only unboxed.
        int changedFlags = z0.d_2.Z(this.changed | 1);
        int defaults = this.defaults;
        PayoutUiHelpers.PrimaryButton(text, onClick, modifier, icon, leadingFlag, trailingFlag, composer, changedFlags, defaults);
        return v6.z_2.a;
    }
}
