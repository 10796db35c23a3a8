/*
 * Wraps ImageErrorPlaceholder.INSTANCE once in a ComposableLambdaImpl held in placeholder.
 */
package app.booking;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ConfirmLambdas {

    public static final ComposableLambdaImpl placeholder;

    static {
        ImageErrorPlaceholder imageErrorPlaceholder = ImageErrorPlaceholder.INSTANCE;
        placeholder = new ComposableLambdaImpl(215866518, false, imageErrorPlaceholder);
    }
}
