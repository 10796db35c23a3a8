/*
 * Holds one shared composable lambda for Tone.header, built once at class load.
 */
package app.consent2;

public abstract class ContentDefaults {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl headerStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1552908784, false, Tone.header);
}
