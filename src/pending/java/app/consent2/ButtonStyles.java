package app.consent2;

/**
 * cancelStyle uses ConsentScreenContent.secondPage rather than a Tone value.
 */
public abstract class ButtonStyles {
    public static final H0.b_2 confirmStyle = new H0.b_2(248902206, Tone.confirm, false);
    public static final H0.b_2 cancelStyle = new H0.b_2(-1167308062, ConsentScreenContent.secondPage, false);
}
