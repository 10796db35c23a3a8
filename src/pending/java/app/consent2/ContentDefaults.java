package app.consent2;

/**
 * Holds one shared style that pairs a fixed key with Tone.header.
 */
public abstract class ContentDefaults {
    public static final H0.b_2 headerStyle = new H0.b_2(-1552908784, Tone.header, false);
}
