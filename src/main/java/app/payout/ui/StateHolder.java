/*
 * Builds one shared Json at class load from Json.Default, configured by SemanticsAction(5).
 */
package app.payout.ui;

import app.intervals.ParkingUi;
import app.semantics.SemanticsAction;
import kotlinx.serialization.json.Json;

public abstract class StateHolder {

    public static final Json stateFlow = kotlinx.serialization.json.JsonKt.Json(Json.Default, (kotlin.jvm.functions.Function1) new SemanticsAction(5));
}
