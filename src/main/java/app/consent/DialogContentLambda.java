/*
 * Draws one fixed piece of dialog text chosen by variant; five shared instances serve as content
 * for composable lambdas in the style holder classes. Variants 0 and 1 draw bold 17-point white
 * titles, 2 a medium 13-point amber note, 3 a white title in TextStyles.LabelStyle, and any other
 * value an amber note in TextStyles.ButtonStyle. Each branch skips drawing when the composer
 * allows skipping.
 */
package app.consent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import app.ui.cards.AppFonts;
import app.ui.cards.CardColors;
import app.ui.cards.TextStyles;

import app.ui.screens2.LoweredCallsKt;

public final class DialogContentLambda implements Function2 {
   /**
    * Variant numbers, not constant names, pick the text: ACCESS_ALWAYS_DIALOG is 0, and
    * GEOPOSITION_DIALOG, built with 4, takes the default branch.
    */
   public static final DialogContentLambda ACCESS_ALWAYS_DIALOG = new DialogContentLambda(0);
   public static final DialogContentLambda ASK_HELP_DIALOG;
   public static final DialogContentLambda GEOPOSITION_DIALOG;
   public static final DialogContentLambda PARK_UPDATE_DIALOG;
   public static final DialogContentLambda REVOKE_CONSENT_DIALOG;
   public final int variant;

   static {
      ASK_HELP_DIALOG = new DialogContentLambda(1);
      PARK_UPDATE_DIALOG = new DialogContentLambda(2);
      REVOKE_CONSENT_DIALOG = new DialogContentLambda(3);
      GEOPOSITION_DIALOG = new DialogContentLambda(4);
   }

   public DialogContentLambda(int variant) {
      this.variant = variant;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer;
      TextStyle style;
      switch(this.variant) {
      case 0:
         composer = (Composer)composerArg;
         // When the low two bits equal 2 and composer.getSkipping() holds, skipToGroupEnd() runs and nothing
         // is drawn; for example, 2 & 3 = 2.
         if((((Number)changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            // Variants 0 to 2 build a new TextStyle on each non-skipped draw through
            // createSecondaryTextStyle, while 3 and the default branch reuse shared TextStyles
            // values.
            style = AppFonts.INSTANCE.createSecondaryTextStyle(17, FontWeight.Companion.getBold());
            // The last mask, 65530, is hex FFFA: bits 0 to 15 are all set except 0 and 2, the
            // positions of the text and the color, which are the only leading arguments given real
            // values.
            LoweredCallsKt.Text("Доступ «Всегда»", null, CardColors.White(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 390, 0, 65530);
         }

         return Unit.INSTANCE;
      case 1:
         composer = (Composer)composerArg;
         if((((Number)changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            style = AppFonts.INSTANCE.createSecondaryTextStyle(17, FontWeight.Companion.getBold());
            // Same drawing as variant 0 except the first changed mask, which is 6 here instead of
            // 390.
            LoweredCallsKt.Text("Запросить помощь парка?", null, CardColors.White(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65530);
         }

         return Unit.INSTANCE;
      case 2:
         composer = (Composer)composerArg;
         if((((Number)changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            style = AppFonts.INSTANCE.createSecondaryTextStyle(13, FontWeight.Companion.getMedium());
            LoweredCallsKt.Text("Парк получит запрос и будет видеть вашу геопозицию чаще — каждые 30 секунд, пока вопрос не решится.", null, CardColors.Amber(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65530);
         }

         return Unit.INSTANCE;
      case 3:
         composer = (Composer)composerArg;
         if((((Number)changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            TextStyle labelStyle = TextStyles.LabelStyle;
            // Variant 3 and the default branch pass 1572864 as the second changed mask, where the
            // first three variants pass 0.
            LoweredCallsKt.Text("Отозвать согласие?", null, CardColors.White(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 390, 1572864, 65530);
         }

         return Unit.INSTANCE;
      default:
         composer = (Composer)composerArg;
         if((((Number)changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
         } else {
            style = TextStyles.ButtonStyle;
            LoweredCallsKt.Text("Геопозиция перестанет передаваться. При поломке или ДТП парку будет сложнее вас найти.", null, CardColors.Amber(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 390, 1572864, 65530);
         }

         return Unit.INSTANCE;
      }
   }
}
