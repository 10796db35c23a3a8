/*
 * Holds four shared composable lambdas, one per Tone entry (primary, secondary, tertiary, danger),
 * each built once when the class loads with a fixed key and tracking off, so every user reuses the
 * same instance.
 */
package app.consent2;

public abstract class ButtonDefaults {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl primaryStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(737356837, false, Tone.primary);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl secondaryStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-33357590, false, Tone.secondary);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl tertiaryStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(1193133210, false, Tone.tertiary);
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl dangerStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(-295448593, false, Tone.danger);
}
