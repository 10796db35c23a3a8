package app.ui.cards;

import S0.O_2;

/**
 * Six-color tones and standalone colors, all built once at class load.
 */
public abstract class CardTones {

    public static final CardTone PrimaryTone;
    public static final CardTone SecondaryTone;
    public static final CardTone TertiaryTone;
    public static final CardTone SuccessTone;
    public static final CardTone WarningTone;
    public static final CardTone ErrorTone;
    public static final long ShadowColor;
    public static final long HighlightColor;
    public static final long BorderColor;
    public static final long OutlineColor;
    public static final long DividerColor;
    public static final long ScrimColor;
    public static final long FocusColor;
    public static final long HoverColor;
    public static final long PressedColor;
    public static final long DisabledColor;
    public static final long OverlayColor;

    static {
        // Arguments follow CardTone's order: start, mid, accent, icon, body, glow. Reading
        // CardColors here initializes it first, because its fields are method results rather than
        // compile-time constants.
        PrimaryTone = new CardTone(
                O_2.d(4283051526L),
                O_2.d(4280949509L),
                CardColors.Sky,
                CardColors.Gray,
                O_2.d(4294105006L),
                O_2.c(1508414762));

        // accent and icon receive the same value here, as they also do in SuccessTone and
        // WarningTone.
        SecondaryTone = new CardTone(
                O_2.d(4283044882L),
                O_2.d(4280945932L),
                O_2.d(4293954180L),
                O_2.d(4293954180L),
                O_2.d(4294101446L),
                O_2.c(1508005455));

        TertiaryTone = new CardTone(
                O_2.d(4282003973L),
                O_2.d(4280425991L),
                CardColors.Orange,
                CardColors.Blue,
                O_2.d(4291806880L),
                O_2.c(956290086));

        SuccessTone = new CardTone(
                O_2.d(4279118410L),
                O_2.d(4278917678L),
                O_2.d(4287611903L),
                O_2.d(4287611903L),
                O_2.d(4291419637L),
                O_2.c(1297127167));

        WarningTone = new CardTone(
                O_2.d(4279387434L),
                O_2.d(4279183899L),
                CardColors.Emerald,
                CardColors.Emerald,
                O_2.d(4289317302L),
                O_2.c(1495973742));

        // This is the only tone whose glow comes from S0.u_2.f instead of O_2.c. It is also the
        // only one whose other five colors all come from CardColors.
        ErrorTone = new CardTone(
                CardColors.Indigo,
                CardColors.Indigo,
                CardColors.White,
                CardColors.White,
                CardColors.White,
                S0.u_2.f);

        // These four are built with O_2.c from int arguments, while the colors below use O_2.d
        // with long arguments or CardColors.
        ShadowColor = O_2.c(1191182336);
        HighlightColor = O_2.c(1291845632);
        BorderColor = O_2.c(1493172224);
        OutlineColor = O_2.c(352321535);
        DividerColor = O_2.d(4287272091L);
        ScrimColor = O_2.d(4280192850L);
        FocusColor = CardColors.Emerald;
        HoverColor = O_2.d(4282008138L);
        PressedColor = CardColors.Gray;
        DisabledColor = CardColors.Blue;
        OverlayColor = O_2.d(4294963624L);
    }

}
