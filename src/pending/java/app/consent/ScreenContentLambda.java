package app.consent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import z0.d_2;
import z0.o_2;

/**
 * This callback calls CancelableRequest again with the captured screen and flags.
 */
public final class ScreenContentLambda implements Function2 {
   public final int variant;
   public final int $$changed;
   public final GeoHelpDialogController $screen;

   public ScreenContentLambda(GeoHelpDialogController screen, int changed, int variant) {
      this.variant = variant;
      this.$screen = screen;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.variant) {
      case 0:
         o_2 composer = (o_2)composerArg;
         ((Integer)changedArg).intValue();
         // The captured flags are passed with the lowest bit forced on, so 4 becomes 5.
         int flags = d_2.Z(this.$$changed | 1);
         GeoConsentScreensKt.CancelableRequest(this.$screen, composer, flags);
         return Unit.INSTANCE;
      default:
         composer = (o_2)composerArg;
         ((Integer)changedArg).intValue();
         flags = d_2.Z(this.$$changed | 1);
         GeoConsentScreensKt.CancelableRequest(this.$screen, composer, flags);
         return Unit.INSTANCE;
      }
   }
}
