package app.consent;

import H0.b_2;

public abstract class ToolbarStyles {
   public static final b_2 accentStyle = new b_2(2006259025, Tone.TOOLBAR_ACCENT, false);
   /**
    * dangerStyle and warningStyle wrap the shared dialog text variants 4 and 3; the other styles
    * here wrap Tone values.
    */
   public static final b_2 dangerStyle = new b_2(1545091799, DialogContentLambda.GEOPOSITION_DIALOG, false);
   public static final b_2 primaryStyle = new b_2(583114666, Tone.TOOLBAR_PRIMARY, false);
   public static final b_2 secondaryStyle = new b_2(-566705585, Tone.TOOLBAR_SECONDARY, false);
   public static final b_2 warningStyle = new b_2(258609494, DialogContentLambda.REVOKE_CONSENT_DIALOG, false);
}
