package app.booking;

import app.decoder.PrimitiveDecoder;
import app.driver.model.CatalogModel;

public final class ScreenLambda implements I6.e {
    public final int caseIndex;
    public final CatalogModel $model$inlined;
    public final boolean $highlighted$inlined;
    public final I6.a_2 $onClick$inlined;
    public final L0.q_2 $modifier$inlined;
    public final int $$changed;

    public ScreenLambda(CatalogModel model, boolean highlighted, I6.a_2 onClick, L0.q_2 modifier, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.$model$inlined = model;
        this.$highlighted$inlined = highlighted;
        this.$onClick$inlined = onClick;
        this.$modifier$inlined = modifier;
        this.$$changed = changed;
    }

    /**
     * Both cases cast the same way and call NextModelLink with identical arguments, so caseIndex
     * does not change behavior.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int updateChangedFlags;
        switch (this.caseIndex) {
            case 0:
                z0.o_2 composer = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                // Bit 0 of the captured flags is always set before they are passed on.
                updateChangedFlags = z0.d_2.Z(this.$$changed | 1);
                PrimitiveDecoder.NextModelLink(this.$model$inlined, this.$highlighted$inlined, this.$onClick$inlined, this.$modifier$inlined, composer, updateChangedFlags);
                return v6.z_2.a;
            default:
                z0.o_2 composer1 = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                updateChangedFlags = z0.d_2.Z(this.$$changed | 1);
                PrimitiveDecoder.NextModelLink(this.$model$inlined, this.$highlighted$inlined, this.$onClick$inlined, this.$modifier$inlined, composer1, updateChangedFlags);
                return v6.z_2.a;
        }
    }
}
