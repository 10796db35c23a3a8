/*
 * Draws one text button of the geo-help dialog, bound to the controller in $viewModel. Variant 0
 * makes a button whose click calls the controller's confirm method and whose content is
 * TypographyStyles.titleStyle; any other variant calls cancel and shows bodyStyle. The click
 * handler is kept in composition memory inside a replace group, so an unchanged controller reuses
 * the same ConsentActionInvoker across redraws.
 */
package app.consent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

public final class DialogActionsLambda implements Function2 {
   public final int variant;
   public final GeoHelpDialogController $viewModel;

   public DialogActionsLambda(GeoHelpDialogController viewModel, int variant) {
      this.variant = variant;
      this.$viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer;
      Function0 action;
      GeoHelpDialogController viewModel;
      switch(this.variant) {
      case 0:
         composer = (Composer)composerArg;
         // When the low two bits equal 2 and composer.getSkipping() holds, skipToGroupEnd() runs instead of
         // the body; for example, 6 & 3 = 2.
         if((((Number)changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            // Each branch opens its own group key, so the confirm and cancel handlers are
            // remembered in separate slots.
            composer.startReplaceGroup(1871597468);
            viewModel = this.$viewModel;
            boolean changed = composer.changed(viewModel);
            Object remembered = composer.rememberedValue();
            // A new invoker is built only when composer.changed reports true or the stored value is
            // Composer.Empty; otherwise the stored one is reused.
            if(changed || remembered == Composer.Companion.getEmpty()) {
               // The invoker names the controller's confirm method and its JVM signature; its last
               // argument is 4 here and 5 for cancel.
               ConsentActionInvoker invoker = new ConsentActionInvoker(0, viewModel, GeoHelpDialogController.class, "confirm", "confirm$app_release()V", 0, 4);
               composer.updateRememberedValue(invoker);
               remembered = invoker;
            }

            action = (Function0)remembered;
            composer.endReplaceGroup();
            // The defaults mask 510 is binary 111111110, bits 1 through 8, so TextButton uses its
            // own defaults for the null and false arguments between the click action and the
            // content lambda.
            ButtonKt.TextButton(action, null, false, null, null, null, null, null, null, (Function3) TypographyStyles.titleStyle, composer, 805306368, 510);
         }

         return Unit.INSTANCE;
      default:
         composer = (Composer)composerArg;
         if((((Number)changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            composer.startReplaceGroup(1871601563);
            viewModel = this.$viewModel;
            boolean changed = composer.changed(viewModel);
            Object remembered = composer.rememberedValue();
            if(changed || remembered == Composer.Companion.getEmpty()) {
               ConsentActionInvoker invoker = new ConsentActionInvoker(0, viewModel, GeoHelpDialogController.class, "cancel", "cancel$app_release()V", 0, 5);
               composer.updateRememberedValue(invoker);
               remembered = invoker;
            }

            action = (Function0)remembered;
            composer.endReplaceGroup();
            ButtonKt.TextButton(action, null, false, null, null, null, null, null, null, (Function3) TypographyStyles.bodyStyle, composer, 805306368, 510);
         }

         return Unit.INSTANCE;
      }
   }
}
