package app.ui.cards;

import app.intervals.ParkingUi;
import app.support.AppHelpers;
import app.ui.screens.UiHelpers;

/**
 * Holds the arguments of one of three composable calls and replays them in invoke. The constructor
 * used fixes variant to 0, 1 or 2.
 */
public final class ChangedBlockInvoker implements I6.e {
    // Selects which composable this instance renders
    public final int variant;
    public final Object leadingArg;
    public final Object trailingArg;
    public final boolean flag;
    public final int leadingInt;
    public final int trailingInt;
    /**
     * Variant 1 differs from the other two constructors: leadingInt carries the value and
     * trailingInt carries the changed bits.
     */
    public ChangedBlockInvoker(int value, boolean flag, L0.q_2 modifier, I6.c_2 onValue, int changed) {
        this.variant = 1;
        this.leadingInt = value;
        this.flag = flag;
        this.leadingArg = modifier;
        this.trailingArg = onValue;
        this.trailingInt = changed;
    }
    /**
     * Variant 0: leadingInt carries the changed bits and trailingInt carries defaults.
     */
    public ChangedBlockInvoker(L0.q_2 modifier, boolean flag, H0.b_2 content, int changed, int defaults) {
        this.variant = 0;
        this.leadingArg = modifier;
        this.flag = flag;
        this.trailingArg = content;
        this.leadingInt = changed;
        this.trailingInt = defaults;
    }
    public ChangedBlockInvoker(I6.a_2 onDismiss, String text, boolean flag, int changed, int defaults) {
        this.variant = 2;
        this.leadingArg = onDismiss;
        this.trailingArg = text;
        this.flag = flag;
        this.leadingInt = changed;
        this.trailingInt = defaults;
    }
    @Override
    public Object invoke(Object rawComposer, Object rawChanged) {
        // Any variant other than 0 or 1 reaches the dialog branch, and the constructors can only
        // set 2 there.
        switch (this.variant) {
            case 0:
                // rawChanged is unboxed and its value discarded. A null or non-Number value still
                // throws.
                z0.o_2 cardComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                L0.q_2 cardModifier = (L0.q_2) this.leadingArg;
                boolean cardFlag = this.flag;
                Object content = this.trailingArg;
                // Bit 0 is forced on before Z. For example, changed 6 becomes 7, while 7 stays 7.
                int cardFlags = z0.d_2.Z(this.leadingInt | 1);
                int cardDefaults = this.trailingInt;
                ParkingUi.Card(cardModifier, cardFlag, (H0.b_2) content, cardComposer, cardFlags, cardDefaults);
                return v6.z_2.a;
            case 1:
                z0.o_2 hourComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                int value = this.leadingInt;
                boolean hourFlag = this.flag;
                L0.q_2 hourModifier = (L0.q_2) this.leadingArg;
                I6.c_2 onValue = (I6.c_2) this.trailingArg;
                int hourFlags = z0.d_2.Z(this.trailingInt | 1);
                UiHelpers.HourCell(value, hourFlag, hourModifier, onValue, hourComposer, hourFlags);
                return v6.z_2.a;
            default:
                z0.o_2 dialogComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                I6.a_2 onDismiss = (I6.a_2) this.leadingArg;
                String text = (String) this.trailingArg;
                boolean dialogFlag = this.flag;
                int dialogChanged = this.leadingInt;
                int dialogFlags = z0.d_2.Z(dialogChanged | 1);
                int dialogDefaults = this.trailingInt;
                AppHelpers.ShowCloseableDialog(onDismiss, text, dialogFlag, dialogComposer, dialogFlags, dialogDefaults);
                return v6.z_2.a;
        }
    }
}
