package app.booking;

/**
 * The placeholder wrapper is created once at class load and shared.
 */
public abstract class ConfirmLambdas {

    public static final H0.b_2 placeholder;

    static {
        ImageErrorPlaceholder imageErrorPlaceholder = ImageErrorPlaceholder.instance;
        placeholder = new H0.b_2(215866518, imageErrorPlaceholder, false);
    }
}
