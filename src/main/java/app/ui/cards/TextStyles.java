/*
 * Builds text styles once at class load through AppFonts. It first calls createRegularTextStyle
 * for sizes 58 down to 16, then fills eight named fields with secondary styles from 26 down to 11
 * in black, bold and medium weights.
 */
package app.ui.cards;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

public abstract class TextStyles {

    public static final TextStyle TitleStyle;
    public static final TextStyle SubtitleStyle;
    public static final TextStyle LabelStyle;
    public static final TextStyle CaptionStyle;
    public static final TextStyle OverlineStyle;
    public static final TextStyle ButtonStyle;
    public static final TextStyle HeadlineStyle;
    public static final TextStyle BodyStyle;

    static {
        AppFonts.INSTANCE.createRegularTextStyle(58);
        AppFonts.INSTANCE.createRegularTextStyle(36);
        AppFonts.INSTANCE.createRegularTextStyle(28);
        AppFonts.INSTANCE.createRegularTextStyle(20);
        AppFonts.INSTANCE.createRegularTextStyle(16);
        // Every field is final and must be assigned exactly once inside this block, or the class
        // will not compile.
        TitleStyle = AppFonts.INSTANCE.createSecondaryTextStyle(26, FontWeight.Companion.getBlack());
        SubtitleStyle = AppFonts.INSTANCE.createSecondaryTextStyle(21, FontWeight.Companion.getBlack());
        LabelStyle = AppFonts.INSTANCE.createSecondaryTextStyle(17, FontWeight.Companion.getBold());
        CaptionStyle = AppFonts.INSTANCE.createSecondaryTextStyle(15, FontWeight.Companion.getBold());
        // Caption and Overline share size 15 and differ only in weight: bold against medium.
        OverlineStyle = AppFonts.INSTANCE.createSecondaryTextStyle(15, FontWeight.Companion.getMedium());
        ButtonStyle = AppFonts.INSTANCE.createSecondaryTextStyle(13, FontWeight.Companion.getMedium());
        // Headline is the smallest medium style, at 11. Body reuses size 11 in bold.
        HeadlineStyle = AppFonts.INSTANCE.createSecondaryTextStyle(11, FontWeight.Companion.getMedium());
        // Starts from createSecondaryTextStyle(11, Bold), then takes CardColors.Amber and a letter
        // spacing of 1.2 sp.
        BodyStyle = TextStyleCopy.withColorAndLetterSpacing(AppFonts.INSTANCE.createSecondaryTextStyle(11, FontWeight.Companion.getBold()), CardColors.Amber(), 1.2);
    }

}
