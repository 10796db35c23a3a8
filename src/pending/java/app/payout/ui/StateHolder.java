package app.payout.ui;

import app.intervals.ParkingUi;
import app.semantics.SemanticsAction;
import i7.p_2;

public abstract class StateHolder {

    /**
     * Built once at class load and shared by every reader of this field.
     */
    public static final p_2 stateFlow = ParkingUi.createJson(new SemanticsAction(5));
}
