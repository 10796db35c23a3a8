package app.consent2;

import app.driver.model.PendingRule;
import app.screens2.OnboardingScreens;
import app.support.AppHelpers;

public final class BannerContent
implements I6.e {
    public final int kind;
    public final PendingRule banner;

    public BannerContent(PendingRule pendingRule, int n) {
        this.kind = n;
        this.banner = pendingRule;
    }

    /**
     * Kind 0 puts KitContent in a ShadowCard. Other kinds wrap a kind 0 BannerContent in AppTheme,
     * giving theme, then card, then content.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                z0.o_2 composer = (z0.o_2)object;
                // Only when the low two bits equal 2 (for example 6 & 3 == 2) and y() holds does
                // it call L() and draw nothing.
                if ((((Number)object2).intValue() & 3) == 2 && composer.y()) {
                    composer.L();
                } else {
                    OnboardingScreens.ShadowCard(null, 0.0f, 0.0f, 0.0f, false, H0.c_2.b(171610593, new KitContent(this.banner, 0), composer), composer, 196608, 31);
                }
                return v6.z_2.a;
            }
            default: {
                z0.o_2 composer = (z0.o_2)object;
                if ((((Number)object2).intValue() & 3) == 2 && composer.y()) {
                    composer.L();
                } else {
                    AppHelpers.AppTheme(H0.c_2.b(-344563205, new BannerContent(this.banner, 0), composer), composer, 6);
                }
                return v6.z_2.a;
            }
        }
    }
}
