package app.ui.cards;

import t1.K_2;
import app.ui.support.UiSupport;

public abstract class TextStyles {

    public static final K_2 TitleStyle;
    public static final K_2 SubtitleStyle;
    public static final K_2 LabelStyle;
    public static final K_2 CaptionStyle;
    public static final K_2 OverlineStyle;
    public static final K_2 ButtonStyle;
    public static final K_2 HeadlineStyle;
    public static final K_2 BodyStyle;

    static {
        // These five results are discarded. The calls still run on class load, before any kept
        // style is built.
        AppFonts.createRegularTextStyle(58);
        AppFonts.createRegularTextStyle(36);
        AppFonts.createRegularTextStyle(28);
        AppFonts.createRegularTextStyle(20);
        AppFonts.createRegularTextStyle(16);
        TitleStyle = AppFonts.createSecondaryTextStyle(26, y1.z_2.j);
        SubtitleStyle = AppFonts.createSecondaryTextStyle(21, y1.z_2.j);
        LabelStyle = AppFonts.createSecondaryTextStyle(17, y1.z_2.h);
        CaptionStyle = AppFonts.createSecondaryTextStyle(15, y1.z_2.h);
        OverlineStyle = AppFonts.createSecondaryTextStyle(15, y1.z_2.f);
        ButtonStyle = AppFonts.createSecondaryTextStyle(13, y1.z_2.f);
        HeadlineStyle = AppFonts.createSecondaryTextStyle(11, y1.z_2.f);
        // Starts from createSecondaryTextStyle(11, y1.z_2.h), then goes through K_2.a with
        // CardColors.Amber and 1.2 packed by UiSupport.packDoubleToLong. The other arguments are
        // passed as written.
        BodyStyle = K_2.a(AppFonts.createSecondaryTextStyle(11, y1.z_2.h), CardColors.Amber, 0L, null, null, null, UiSupport.packDoubleToLong(1.2), 0L, null, null, 16777086);
    }

}
