/*
 * Four static composable lambdas built through composableLambdaInstance with fixed keys;
 * titleStyle and bodyStyle wrap GeoHelpDialogButtons labels and are the content of the confirm and
 * cancel buttons drawn by DialogActionsLambda.
 */
package app.consent;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TypographyStyles {
   public static final ComposableLambda bodyStyle = ComposableLambdaKt.composableLambdaInstance(-595545637, false, GeoHelpDialogButtons.notNowLabel);
   /**
    * captionStyle and labelStyle wrap dialog text variants 1 and 2, not a button label.
    */
   public static final ComposableLambda captionStyle = ComposableLambdaKt.composableLambdaInstance(362479990, false, DialogContentLambda.ASK_HELP_DIALOG);
   public static final ComposableLambda labelStyle = ComposableLambdaKt.composableLambdaInstance(1444288277, false, DialogContentLambda.PARK_UPDATE_DIALOG);
   public static final ComposableLambda titleStyle = ComposableLambdaKt.composableLambdaInstance(1535805085, false, GeoHelpDialogButtons.requestLabel);
}
