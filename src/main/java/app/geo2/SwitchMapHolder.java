/*
 * Builds ordinal-to-branch tables for switches over ItemStatus, StepKind and GeoSyncStep, each
 * mapping ordinal i to i+1. A slot left at 0 matches no case. Only the ItemStatus table is stored
 * in a field. Because the indices are fixed ordinals, reordering any of these enums shifts which
 * branch a constant takes, for example ItemStatus.CURRENT at ordinal 1 maps to 2.
 */
package app.geo2;

public abstract class SwitchMapHolder {

   public static final int[] $SwitchMap$app$geo2$ItemStatus;

   static {
      int[] itemStatuses = new int[ItemStatus.values().length];
      try {
         itemStatuses[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         itemStatuses[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         itemStatuses[2] = 3;
      } catch (NoSuchFieldError e) {}
      // Sized from StepKind.values(), so the table has exactly one slot per StepKind constant.
      int[] accessLevels = new int[StepKind.values().length];
      try {
         accessLevels[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         StepKind access = StepKind.FOREGROUND;
         accessLevels[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         StepKind access = StepKind.FOREGROUND;
         accessLevels[2] = 3;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$geo2$ItemStatus = itemStatuses;
      int[] syncSteps = new int[GeoSyncStep.values().length];
      try {
         syncSteps[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         syncSteps[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         syncSteps[2] = 3;
      } catch (NoSuchFieldError e) {}
   }
}
