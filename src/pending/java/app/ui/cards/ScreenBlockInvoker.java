package app.ui.cards;

import app.consent.GeoConsentScreensKt;
import app.intervals.ParkingUi;
import app.shift.UiWidgets;

/**
 * Replays one of five calls that all share the same action, modifier and changed arguments.
 */
public final class ScreenBlockInvoker implements I6.e {
    // Selects which composable this instance renders
    public final int variant;
    public final I6.a_2 action;
    public final L0.q_2 modifier;
    public final int changed;
    /**
     * The caller picks the variant: 0 is back, 1 is close, 2 is help and 3 is plus top-up. Any
     * other value renders the plain top-up button.
     */
    public ScreenBlockInvoker(I6.a_2 action, L0.q_2 modifier, int changed, int variant) {
        this.variant = variant;
        this.action = action;
        this.modifier = modifier;
        this.changed = changed;
    }
    @Override
    public Object invoke(Object rawComposer, Object rawChanged) {
        // Read once here because every branch passes the same changed bits and action.
        int changedValue = this.changed;
        I6.a_2 action = this.action;
        switch (this.variant) {
            case 0:
                z0.o_2 backComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                L0.q_2 backModifier = this.modifier;
                // Bit 0 of the stored bits is set, so 4 becomes 5. rawChanged itself is only
                // unboxed and ignored.
                int backFlags = z0.d_2.Z(changedValue | 1);
                ParkingUi.BackButton(action, backModifier, backComposer, backFlags);
                return v6.z_2.a;
            case 1:
                z0.o_2 closeComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                L0.q_2 closeModifier = this.modifier;
                int closeFlags = z0.d_2.Z(changedValue | 1);
                ParkingUi.CloseButton(action, closeModifier, closeComposer, closeFlags);
                return v6.z_2.a;
            case 2:
                z0.o_2 helpComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                L0.q_2 helpModifier = this.modifier;
                int helpFlags = z0.d_2.Z(changedValue | 1);
                GeoConsentScreensKt.HelpRequestSection(action, helpModifier, helpComposer, helpFlags);
                return v6.z_2.a;
            case 3:
                z0.o_2 plusComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                L0.q_2 plusModifier = this.modifier;
                int plusFlags = z0.d_2.Z(changedValue | 1);
                UiWidgets.plusTopUpButton(action, plusModifier, plusComposer, plusFlags);
                return v6.z_2.a;
            default:
                z0.o_2 topUpComposer = (z0.o_2) rawComposer;
                ((Number) rawChanged).intValue();
                L0.q_2 topUpModifier = this.modifier;
                int topUpFlags = z0.d_2.Z(changedValue | 1);
                UiWidgets.topUpButton(action, topUpModifier, topUpComposer, topUpFlags);
                return v6.z_2.a;
        }
    }
}
