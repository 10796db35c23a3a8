package app.booking;

import app.decoder.ActionScreens;
import app.driver.model.CatalogModel;

public final class ChannelLambda implements I6.e {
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
        // Index 0 draws the header; any other index draws the footer for the same model.
        switch (this.caseIndex) {
            case 0:
                z0.o_2 composer = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                // Bit 0 of the captured flags is set in both branches before the call.
                updateChangedFlags = z0.d_2.Z(this.$$changed | 1);
                ActionScreens.showModelHeader(this.$model$inlined, composer, updateChangedFlags);
                return v6.z_2.a;
            default:
                z0.o_2 composer1 = (z0.o_2) obj;
                ((Integer) obj2).intValue();
                changed = this.$$changed | 1;
                updateChangedFlags = z0.d_2.Z(changed);
                ActionScreens.showModelFooter(this.$model$inlined, composer1, updateChangedFlags);
                return v6.z_2.a;
        }
    }
}
