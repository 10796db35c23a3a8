/*
 * Callback taking a Composer and an int that calls PrimitiveDecoder.NextModelLink again with the
 * captured model, highlighted flag, click callback and modifier. The stored changed bits get bit 0
 * set and pass through RecomposeScopeImplKt.updateChangedFlags. The two switch branches are
 * identical, so caseIndex does not change the call.
 */
package app.booking;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

import app.decoder.PrimitiveDecoder;
import app.driver.model.CatalogModel;

public final class ScreenLambda implements Function2 {
    public final int caseIndex;
    public final CatalogModel $model$inlined;
    public final boolean $highlighted$inlined;
    public final Function0 $onClick$inlined;
    public final Modifier $modifier$inlined;
    public final int $$changed;

    /**
     * caseIndex is the last parameter, but it only chooses between identical branches.
     */
    public ScreenLambda(CatalogModel model, boolean highlighted, Function0 onClick, Modifier modifier, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.$model$inlined = model;
        this.$highlighted$inlined = highlighted;
        this.$onClick$inlined = onClick;
        this.$modifier$inlined = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        switch (this.caseIndex) {
            case 0:
                // The int argument is only unboxed: a value of another type throws
                // ClassCastException, and the number itself is not used.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is Compose's force flag, so NextModelLink runs even when none of its
                // captured arguments changed.
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PrimitiveDecoder.NextModelLink(this.$model$inlined, this.$highlighted$inlined, this.$onClick$inlined, this.$modifier$inlined, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer1 = (Composer) obj;
                ((Integer) obj2).intValue();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PrimitiveDecoder.NextModelLink(this.$model$inlined, this.$highlighted$inlined, this.$onClick$inlined, this.$modifier$inlined, composer1, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
