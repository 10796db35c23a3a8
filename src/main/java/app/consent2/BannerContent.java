/*
 * Draws a banner as a Compose content lambda in one of two forms chosen by kind. Kind 0 places the
 * banner's content, built by KitContent, inside a shadow card. Any other kind wraps a new kind-0
 * instance in the app theme. Both forms skip drawing when the composer allows it.
 */
package app.consent2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.driver.model.RulesPending;
import app.screens2.OnboardingScreens;
import app.support.AppThemeKt;

public final class BannerContent
implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final RulesPending banner;

    public BannerContent(RulesPending pendingRule, int n) {
        this.kind = n;
        this.banner = pendingRule;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)object;
                // Skips only when the low two bits of the second argument equal 2 and the composer
                // allows skipping; for example 6 & 3 = 2 may skip, while 7 & 3 = 3 always redraws.
                if ((((Number)object2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    OnboardingScreens.ShadowCard(null, 0.0f, 0.0f, 0.0f, false, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(171610593, true, new KitContent(this.banner, 0), composer, 54), composer, 196608, 31);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)object;
                if ((((Number)object2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Passes the same banner to a new kind-0 instance, so the themed form draws
                    // exactly what the card form draws.
                    AppThemeKt.AppTheme((kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-344563205, true, new BannerContent(this.banner, 0), composer, 54), composer, 6);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
