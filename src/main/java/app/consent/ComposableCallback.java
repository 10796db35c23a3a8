/*
 * Re-invokes one of three composable functions with arguments captured at construction, so the
 * composition runtime can call it again when it restarts that part of the UI. The variant picks
 * the target: 0 calls GeoConsentScreensKt.SettingRow, 1 calls CardScreens.showPhotoPreview, and
 * any other value calls ExtraUi.ContactsBlock. The untyped fields $thisRow and $toggleContent are
 * cast to whatever the chosen target expects.
 */
package app.consent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import app.extras.ExtraUi;
import app.booking.ReaderStateHolder;
import app.cards.CardScreens;
import app.contacts.ContactStyle;

public final class ComposableCallback implements Function2 {
   public final int variant;
   public final Object $thisRow;
   public final Object $toggleContent;
   public final int $$changed;
   public final int $$default;
   public final String $text;

   /**
    * The objects passed here must have the runtime types the chosen variant casts to, or invoke
    * throws ClassCastException; for variant 1 that means a ReaderStateHolder and a Function0.
    */
   public ComposableCallback(Object thisRow, Object toggleContent, String text, int changed, int defaults, int variant) {
      this.variant = variant;
      this.$thisRow = thisRow;
      this.$toggleContent = toggleContent;
      this.$text = text;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   /**
    * This overload fixes variant 0, so its typed parameters already match what SettingRow
    * receives.
    */
   public ComposableCallback(String text, String thisRow, Function0 toggleContent, int changed, int defaults) {
      this.variant = 0;
      this.$text = text;
      this.$thisRow = thisRow;
      this.$toggleContent = toggleContent;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.variant) {
      case 0:
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         // Bit 0 is forced on in the captured mask before updateChangedFlags; the changed value
         // handed to invoke is unboxed but otherwise ignored.
         int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
         GeoConsentScreensKt.SettingRow(this.$text, (String)this.$thisRow, (Function0)this.$toggleContent, composer, flags, this.$$default);
         return Unit.INSTANCE;
      case 1:
         composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
         CardScreens.showPhotoPreview((ReaderStateHolder)this.$thisRow, (Function0)this.$toggleContent, this.$text, composer, flags, this.$$default);
         return Unit.INSTANCE;
      default:
         composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
         String text = this.$text;
         ExtraUi.INSTANCE.ContactsBlock((Modifier)this.$thisRow, (ContactStyle)this.$toggleContent, text, composer, flags, this.$$default);
         return Unit.INSTANCE;
      }
   }
}
