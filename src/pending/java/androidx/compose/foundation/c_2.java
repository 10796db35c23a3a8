/*
 * Returns modifier.j of a FocusableElement for source when enabled is true, or of n_2.a when it is
 * false.
 */
package androidx.compose.foundation;

import L0.n_2;
import L0.q_2;

import c0.l_2;

public abstract class c_2 {
   static {
      new FocusableKt$FocusableInNonTouchModeElement$1();
   }

   public static final q_2 a(q_2 modifier, boolean enabled, l_2 source) {
      return modifier.j(enabled ? new FocusableElement(source) : n_2.a);
   }
}
