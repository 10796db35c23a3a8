/*
 * Callback taking a Composer and an int that calls PrimitiveDecoder.TariffBadge again with the
 * captured CatalogModel and Modifier. The changed bits it was built with get bit 0 set and go
 * through RecomposeScopeImplKt.updateChangedFlags, and both switch branches do this identically.
 */
package app.booking;

import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

import app.decoder.PrimitiveDecoder;
import app.driver.model.CatalogModel;

public final class UpdateLambda implements Function2 {
    public final int caseIndex;
    public final CatalogModel $model$inlined;
    public final Modifier $modifier$inlined;
    public final int $$changed;

    public UpdateLambda(CatalogModel model, Modifier modifier, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.$model$inlined = model;
        this.$modifier$inlined = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast and unboxing happen before the switch, so a wrong argument type fails whatever
        // caseIndex is set.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags;
        switch (this.caseIndex) {
            case 0:
                // With the force bit set, TariffBadge runs even if the model and modifier are
                // unchanged.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PrimitiveDecoder.TariffBadge(this.$model$inlined, this.$modifier$inlined, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PrimitiveDecoder.TariffBadge(this.$model$inlined, this.$modifier$inlined, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
