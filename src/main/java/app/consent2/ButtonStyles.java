/*
 * Two shared composable lambdas built once at class load: one wraps Tone.confirm, the other
 * ConsentScreenContent.secondPage.
 */
package app.consent2;

public abstract class ButtonStyles {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl confirmStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(248902206, false, Tone.confirm);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl cancelStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1167308062, false, ConsentScreenContent.secondPage);
}
