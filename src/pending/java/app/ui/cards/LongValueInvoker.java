package app.ui.cards;

import app.payout.widgets.PayoutUiHelpers;

/**
 * Replays a LinkButton call. color is kept as a primitive long, so it is stored and passed without
 * boxing.
 */
public final class LongValueInvoker implements I6.e {
    public final String text;
    public final I6.a_2 onClick;
    public final L0.q_2 modifier;
    public final long color;
    public final boolean flag;
    public final int changed;
    public final int defaults;
    public LongValueInvoker(String text, I6.a_2 onClick, L0.q_2 modifier, long color, boolean flag, int changed, int defaults) {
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
        z0.o_2 composer = (z0.o_2) rawComposer;
        ((Number) rawChanged).intValue();
        String text = this.text;
        I6.a_2 onClick = this.onClick;
        L0.q_2 modifier = this.modifier;
        long color = this.color;
        boolean flag = this.flag;
        // Bit 0 of the stored changed bits is set (0 becomes 1). rawChanged is ignored after
        // unboxing.
        int changedFlags = z0.d_2.Z(this.changed | 1);
        int defaults = this.defaults;
        PayoutUiHelpers.LinkButton(text, onClick, modifier, color, flag, composer, changedFlags, defaults);
        return v6.z_2.a;
    }
}
