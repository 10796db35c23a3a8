/*
 * Callback taking a Composer and an int that redraws one of two sections for the captured
 * CatalogModel. A caseIndex of 0 calls ActionScreens.showModelHeader, and any other value calls
 * ActionScreens.showModelFooter. In both cases the stored changed bits get bit 0 set and pass
 * through RecomposeScopeImplKt.updateChangedFlags first.
 */
package app.booking;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

import app.decoder.ActionScreens;
import app.driver.model.CatalogModel;

public final class ChannelLambda implements Function2 {
    public final int caseIndex;
    public final CatalogModel $model$inlined;
    public final int $$changed;

    public ChannelLambda(CatalogModel model, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.$model$inlined = model;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        int changed;
        switch (this.caseIndex) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // With bit 0, Compose's force flag, set, the header runs even if its model
                // argument is unchanged.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ActionScreens.showModelHeader(this.$model$inlined, composer, updateChangedFlags);
                return Unit.INSTANCE;
            // Every caseIndex other than 0, including negative ones, lands here and draws the
            // footer.
            default:
                Composer composer1 = (Composer) obj;
                ((Integer) obj2).intValue();
                changed = this.$$changed | 1;
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed);
                ActionScreens.showModelFooter(this.$model$inlined, composer1, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
