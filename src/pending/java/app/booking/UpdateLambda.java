package app.booking;

import app.decoder.PrimitiveDecoder;
import app.driver.model.CatalogModel;

public final class UpdateLambda implements I6.e {
    public final int caseIndex;
    public final CatalogModel $model$inlined;
    public final L0.q_2 $modifier$inlined;
    public final int $$changed;

    public UpdateLambda(CatalogModel model, L0.q_2 modifier, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.$model$inlined = model;
        this.$modifier$inlined = modifier;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        z0.o_2 composer = (z0.o_2) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags;
        // Both branches make the same call, so caseIndex does not change the result.
        switch (this.caseIndex) {
            case 0:
                // Bit 0 of the captured flags is always set before they are passed on.
                updateChangedFlags = z0.d_2.Z(this.$$changed | 1);
                PrimitiveDecoder.TariffBadge(this.$model$inlined, this.$modifier$inlined, composer, updateChangedFlags);
                return v6.z_2.a;
            default:
                updateChangedFlags = z0.d_2.Z(this.$$changed | 1);
                PrimitiveDecoder.TariffBadge(this.$model$inlined, this.$modifier$inlined, composer, updateChangedFlags);
                return v6.z_2.a;
        }
    }
}
