package app.consent;

import H0.b_2;

public abstract class TypographyStyles {
   public static final b_2 bodyStyle = new b_2(-595545637, Tone.BODY, false);
   /**
    * captionStyle and labelStyle wrap dialog text variants 1 and 2, not a Tone.
    */
   public static final b_2 captionStyle = new b_2(362479990, DialogContentLambda.ASK_HELP_DIALOG, false);
   public static final b_2 labelStyle = new b_2(1444288277, DialogContentLambda.PARK_UPDATE_DIALOG, false);
   public static final b_2 titleStyle = new b_2(1535805085, Tone.TITLE, false);
}
