/*
 * Callback that calls PrimitiveDecoder.ModelCard again with the captured model, selected model,
 * loyalty tiers, extras flag, AppSettings profile and three I6.a_2 callbacks. The first argument
 * is cast to z0.o_2, and the second is only unboxed.
 */
package app.booking;

import app.decoder.PrimitiveDecoder;
import app.driver.model.CatalogModel;
import app.driver.model.LoyaltyTiers;

public final class ComposeStepLambda implements I6.e {
    public final CatalogModel $model;
    public final CatalogModel $selectedModel;
    public final LoyaltyTiers $tiers;
    public final boolean $showExtras;
    public final AppSettings $profile;
    public final I6.a_2 $onSpecsClick;
    public final I6.a_2 $onSubscribe;
    public final I6.a_2 $onTariffAction;
    public final int $$changed;

    /**
     * Each argument is stored unchanged in the field of the same name.
     */
    public ComposeStepLambda(CatalogModel model, CatalogModel selectedModel, LoyaltyTiers tiers, boolean showExtras, AppSettings profile, I6.a_2 onSpecsClick, I6.a_2 onSubscribe, I6.a_2 onTariffAction, int changed) {
        this.$model = model;
        this.$selectedModel = selectedModel;
        this.$tiers = tiers;
        this.$showExtras = showExtras;
        this.$profile = profile;
        this.$onSpecsClick = onSpecsClick;
        this.$onSubscribe = onSubscribe;
        this.$onTariffAction = onTariffAction;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        z0.o_2 composer = (z0.o_2) obj;
        ((Integer) obj2).intValue();
        // $$changed gets bit 0 set and passes through z0.d_2.Z before ModelCard is called, and
        // v6.z_2.a is returned.
        PrimitiveDecoder.ModelCard(this.$model, this.$selectedModel, this.$tiers, this.$showExtras, this.$profile, this.$onSpecsClick, this.$onSubscribe, this.$onTariffAction, composer, z0.d_2.Z(this.$$changed | 1));
        return v6.z_2.a;
    }
}
