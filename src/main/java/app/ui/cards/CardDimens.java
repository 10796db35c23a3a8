/*
 * Float size and corner-radius constants, held as static fields.
 */
package app.ui.cards;

public abstract class CardDimens {

    public static final float LargeSize = 52;
    public static final float SmallSize = 34;
    public static final float cornerRadius = 14;
    public static final float CornerRadius = 20;

}
