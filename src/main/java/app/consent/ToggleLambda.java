/*
 * Re-invokes one of two toggle-row composables with a captured label, checked and enabled values
 * and toggle callback, so the composition runtime can call it again on restart. The constructor
 * overload decides the target: the label-first one sets variant 1 and calls
 * ActionScreens.ToggleRow, the checked-first one sets variant 0 and calls
 * GeoConsentScreensKt.ConsentActionRow.
 */
package app.consent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import app.decoder.ActionScreens;

public final class ToggleLambda implements Function2 {
   public final int variant;
   public final boolean $checked;
   public final boolean $enabled;
   public final String $label;
   public final Function0 $onToggle;
   public final int $$changed;

   /**
    * Only the parameter order separates this overload from the next, so passing the booleans first
    * would switch the drawn row to ConsentActionRow.
    */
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
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         // Bit 0 is forced on in the captured mask; the runtime's changed argument is read and
         // discarded.
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
         GeoConsentScreensKt.ConsentActionRow(this.$checked, this.$enabled, this.$label, this.$onToggle, composer, flags);
         return Unit.INSTANCE;
      default:
         composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
         ActionScreens.ToggleRow(this.$label, this.$checked, this.$enabled, this.$onToggle, composer, flags);
         return Unit.INSTANCE;
      }
   }
}
