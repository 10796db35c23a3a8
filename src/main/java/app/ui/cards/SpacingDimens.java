package app.ui.cards;

public abstract class SpacingDimens {

    public static final float BaseSpacing = 16;
    /**
     * Aliases BaseSpacing, so both hold 16 and change together.
     */
    public static final float InnerSpacing = BaseSpacing;
    public static final float SmallSpacing = 11;
    /** Side padding of a screen's list. */
    public static final float SmallPaddingSize = BaseSpacing;
    /** Gap between the items of a screen's list. */
    public static final float ActiveAlpha = 12;

    /** Side padding of a screen's list. */
    public static final float screenPadding = BaseSpacing;
    /** Gap between the items of a sheet. */
    public static final float ItemSpacing = ActiveAlpha;
    /** Gap between the sections of a screen. */
    public static final float sectionSpacing = ActiveAlpha;

}
