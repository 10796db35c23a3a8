package app.consent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import v0.c1_2;

import z0.l_2;
import z0.o_2;

/**
 * These are the dialog's two buttons: variant 0 binds confirm with titleStyle, and any other
 * variant binds cancel with bodyStyle.
 */
public final class DialogActionsLambda implements Function2 {
   public final int variant;
   public final GeoHelpDialogController $viewModel;

   public DialogActionsLambda(GeoHelpDialogController viewModel, int variant) {
      this.variant = variant;
      this.$viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      o_2 composer;
      P6.e action;
      GeoHelpDialogController viewModel;
      switch(this.variant) {
      case 0:
         composer = (o_2)composerArg;
         // When the low two bits equal 2 and composer.y() holds, the L() branch runs instead of
         // the body; for example, 6 & 3 = 2.
         if((((Number)changedArg).intValue() & 3) == 2 && composer.y()) {
            composer.L();
         } else {
            composer.R(1871597468);
            viewModel = this.$viewModel;
            boolean changed = composer.g(viewModel);
            Object remembered = composer.H();
            // A new invoker is built only when composer.g reports true or the stored value is
            // l_2.a; otherwise the stored one is reused.
            if(changed || remembered == l_2.a) {
               ConsentActionInvoker invoker = new ConsentActionInvoker(0, viewModel, GeoHelpDialogController.class, "confirm", "confirm$app_release()V", 0, 4);
               composer.b0(invoker);
               remembered = invoker;
            }

            action = (P6.e)remembered;
            composer.q(false);
            c1_2.f((Function0)action, null, false, null, null, null, null, null, null, TypographyStyles.titleStyle, composer, 805306368, 510);
         }

         return Unit.INSTANCE;
      default:
         composer = (o_2)composerArg;
         if((((Number)changedArg).intValue() & 3) == 2 && composer.y()) {
            composer.L();
         } else {
            composer.R(1871601563);
            viewModel = this.$viewModel;
            boolean changed = composer.g(viewModel);
            Object remembered = composer.H();
            // This uses the same caching as variant 0, but the invoker is bound to cancel.
            if(changed || remembered == l_2.a) {
               ConsentActionInvoker invoker = new ConsentActionInvoker(0, viewModel, GeoHelpDialogController.class, "cancel", "cancel$app_release()V", 0, 5);
               composer.b0(invoker);
               remembered = invoker;
            }

            action = (P6.e)remembered;
            composer.q(false);
            c1_2.f((Function0)action, null, false, null, null, null, null, null, null, TypographyStyles.bodyStyle, composer, 805306368, 510);
         }

         return Unit.INSTANCE;
      }
   }
}
