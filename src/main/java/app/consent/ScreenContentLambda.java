/*
 * Re-invokes GeoConsentScreensKt.CancelableRequest for a captured controller so the composition
 * runtime can call it again on restart. The variant 0 branch and the default branch make the
 * identical call, so the variant does not change behavior.
 */
package app.consent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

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
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         // The captured mask with bit 0 forced on goes through updateChangedFlags; the changed
         // argument of invoke is unboxed and dropped.
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
         GeoConsentScreensKt.CancelableRequest(this.$screen, composer, flags);
         return Unit.INSTANCE;
      default:
         composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
         GeoConsentScreensKt.CancelableRequest(this.$screen, composer, flags);
         return Unit.INSTANCE;
      }
   }
}
