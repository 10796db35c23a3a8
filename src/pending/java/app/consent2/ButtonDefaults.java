package app.consent2;

/**
 * Each constant is built once at class load and pairs a fixed integer key with one Tone entry.
 */
public abstract class ButtonDefaults {
    public static final H0.b_2 primaryStyle = new H0.b_2(737356837, Tone.primary, false);
    public static final H0.b_2 secondaryStyle = new H0.b_2(-33357590, Tone.secondary, false);
    public static final H0.b_2 tertiaryStyle = new H0.b_2(1193133210, Tone.tertiary, false);
    public static final H0.b_2 dangerStyle = new H0.b_2(-295448593, Tone.danger, false);
}
