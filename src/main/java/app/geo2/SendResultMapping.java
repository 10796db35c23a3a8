/*
 * Table from SendResult ordinal to the branch number used by switch statements: UNSUPPORTED gives
 * 1, SIGNED_OUT 2, DROP 3, SENT 4 and RETRY 5. The indices are fixed ordinals, so reordering
 * SendResult changes which branch each value takes.
 */
package app.geo2;

public abstract class SendResultMapping {

   public static final int[] $SwitchMap$app$geo2$SendResult;

   static {
      int[] results = new int[SendResult.values().length];
      try {
         results[3] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         results[4] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         results[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         results[0] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         results[1] = 5;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$geo2$SendResult = results;
   }
}
