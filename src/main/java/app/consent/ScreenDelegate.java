/*
 * Re-invokes one composable with saved arguments. kind picks StepCircle, StepItem, CountLabel or
 * DocumentItem. Each receives the stored index and target plus the stored changedFlags with bit 0
 * set, passed through updateChangedFlags.
 */
package app.consent;

import app.booking.Document;
import app.decoder.PrimitiveDecoder;
import app.geo2.GeoStepView;
import app.geo2.ItemStatus;
import app.intervals.ParkingUi;

/**
 * target's type depends on kind: 0 is ItemStatus, 1 is GeoStepView, 2 is androidx.compose.ui.Modifier, anything else is
 * Document.
 */
public final class ScreenDelegate implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object target;
    public final int index;
    public final int changedFlags;

    /**
     * This constructor always yields kind 3, the Document branch; the four-argument constructor
     * lets the caller choose any kind and target.
     */
    public ScreenDelegate(Document document, int index, int changedFlags) {
        this.kind = 3;
        this.target = document;
        this.index = index;
        this.changedFlags = changedFlags;
    }

    public ScreenDelegate(Object target, int index, int changedFlags, int kind) {
        this.kind = kind;
        this.index = index;
        this.target = target;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        int i = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj1;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0: {
                // OR-ing with 1 sets the lowest bit of the saved flags before the runtime adjusts
                // them; for example, 4 becomes 5. Every branch does the same.
                int updateCompoundState = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                GeoConsentScreensKt.StepCircle(this.index, (ItemStatus) this.target, composer, updateCompoundState);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int updateCompoundState = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                GeoConsentScreensKt.StepItem(this.index, (GeoStepView) this.target, composer, updateCompoundState);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                int updateCompoundState = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PrimitiveDecoder.CountLabel(this.index, (androidx.compose.ui.Modifier) this.target, composer, updateCompoundState);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int updateCompoundState = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // DocumentItem takes the target before the index, the reverse of the other three
                // calls.
                ParkingUi.DocumentItem((Document) this.target, this.index, composer, updateCompoundState);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
