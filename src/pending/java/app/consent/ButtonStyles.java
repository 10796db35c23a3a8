package app.consent;

import H0.b_2;

public abstract class ButtonStyles {
   public static final b_2 primary = new b_2(1250855912, Tone.PRIMARY, false);
   /**
    * This wraps the shared ACCESS_ALWAYS_DIALOG instance, so no new lambda is made per use.
    */
   public static final b_2 secondary = new b_2(-1412698045, DialogContentLambda.ACCESS_ALWAYS_DIALOG, false);
}
