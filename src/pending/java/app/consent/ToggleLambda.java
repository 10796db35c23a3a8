package app.consent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import z0.d_2;
import z0.o_2;

import app.decoder.ActionScreens;

/**
 * The constructor overload sets the variant: label-first builds 1 for ToggleRow, and checked-first
 * builds 0 for ConsentActionRow.
 */
public final class ToggleLambda implements Function2 {
   public final int variant;
   public final boolean $checked;
   public final boolean $enabled;
   public final String $label;
   public final Function0 $onToggle;
   public final int $$changed;

   public ToggleLambda(String label, boolean checked, boolean enabled, Function0 onToggle, int changed) {
      this.variant = 1;
      this.$label = label;
      this.$checked = checked;
      this.$enabled = enabled;
      this.$onToggle = onToggle;
      this.$$changed = changed;
   }

   public ToggleLambda(boolean checked, boolean enabled, String label, Function0 onToggle, int changed) {
      this.variant = 0;
      this.$checked = checked;
      this.$enabled = enabled;
      this.$label = label;
      this.$onToggle = onToggle;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.variant) {
      case 0:
         o_2 composer = (o_2)composerArg;
         ((Integer)changedArg).intValue();
         // The captured flags are passed with bit 1 forced on, so 2 becomes 3.
         int flags = d_2.Z(this.$$changed | 1);
         // Argument order differs from the constructor: flags come first, and checked and enabled
         // come last.
         GeoConsentScreensKt.ConsentActionRow(flags, this.$onToggle, this.$label, composer, this.$checked, this.$enabled);
         return Unit.INSTANCE;
      default:
         composer = (o_2)composerArg;
         ((Integer)changedArg).intValue();
         flags = d_2.Z(this.$$changed | 1);
         ActionScreens.ToggleRow(flags, this.$onToggle, this.$label, composer, this.$checked, this.$enabled);
         return Unit.INSTANCE;
      }
   }
}
