/*
 * Holds three shared composable lambdas built once at class load: titleStyle and captionStyle wrap
 * ConsentScreenContent.passportNotice and firstPage, while bodyStyle wraps Tone.body.
 */
package app.consent2;

public abstract class TextDefaults {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl titleStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(1637854617, false, ConsentScreenContent.passportNotice);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl bodyStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(381023318, false, Tone.body);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl captionStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1054827982, false, ConsentScreenContent.firstPage);
}
