/*
 * Holds two static composable lambdas under fixed keys; secondary wraps DialogContentLambda
 * variant 0, the bold white 17-point title.
 */
package app.consent;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ButtonStyles {
   public static final ComposableLambdaImpl primary = new ComposableLambdaImpl(1250855912, false, Tone.PRIMARY);
   public static final ComposableLambdaImpl secondary = new ComposableLambdaImpl(-1412698045, false, DialogContentLambda.ACCESS_ALWAYS_DIALOG);
}
