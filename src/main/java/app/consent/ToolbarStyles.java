/*
 * Five static composable lambdas with fixed keys: three wrap Tone constants, and two wrap
 * DialogContentLambda texts, dangerStyle the amber variant-4 note and warningStyle the white
 * variant-3 title.
 */
package app.consent;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ToolbarStyles {
   public static final ComposableLambdaImpl accentStyle = new ComposableLambdaImpl(2006259025, false, Tone.TOOLBAR_ACCENT);
   public static final ComposableLambdaImpl dangerStyle = new ComposableLambdaImpl(1545091799, false, DialogContentLambda.GEOPOSITION_DIALOG);
   public static final ComposableLambdaImpl primaryStyle = new ComposableLambdaImpl(583114666, false, Tone.TOOLBAR_PRIMARY);
   public static final ComposableLambdaImpl secondaryStyle = new ComposableLambdaImpl(-566705585, false, Tone.TOOLBAR_SECONDARY);
   public static final ComposableLambdaImpl warningStyle = new ComposableLambdaImpl(258609494, false, DialogContentLambda.REVOKE_CONSENT_DIALOG);
}
