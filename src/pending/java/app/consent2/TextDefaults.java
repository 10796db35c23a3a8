package app.consent2;

/**
 * Two of the three styles take their value from ConsentScreenContent rather than Tone.
 */
public abstract class TextDefaults {
    public static final H0.b_2 titleStyle = new H0.b_2(1637854617, ConsentScreenContent.passportNotice, false);
    public static final H0.b_2 bodyStyle = new H0.b_2(381023318, Tone.body, false);
    public static final H0.b_2 captionStyle = new H0.b_2(-1054827982, ConsentScreenContent.firstPage, false);
}
