/*
 * Static helpers that add background, clickable, combined-clickable and hover elements to a q_2,
 * passing each element through the modifier's j or through L0.a_2.b. Method c picks a
 * ClickableElement form by the type of the indication. Methods d and f fill in defaults: each set
 * bit in mask replaces one argument with its default, and then the call is passed on to c or e.
 */
package androidx.compose.foundation;

import L0.n_2;
import L0.q_2;

import S0.O_2;
import S0.T_2;
import S0.V_2;

import Y.b0_2;
import Y.g0_2;
import Y.x_2;

import c0.l_2;

import r1.h_2;

public abstract class a_2 {
   public static q_2 a(q_2 modifier, T_2 brush) {
      // This is the brush variant, so color is passed as 0 together with the brush, an alpha of 1
      // and the shape O_2.a.
      j5.e shape = O_2.a;
      return modifier.j(new BackgroundElement(0L, brush, 1.0F, shape, 1));
   }

   public static final q_2 b(q_2 modifier, long color, V_2 shape) {
      return modifier.j(new BackgroundElement(color, null, 1.0F, shape, 2));
   }

   public static final q_2 c(q_2 modifier, l_2 source, b0_2 indication, boolean enabled, String label, h_2 role, I6.a_2 onClick) {
      q_2 element;
      if (indication instanceof g0_2) {
         g0_2 indicationFactory = (g0_2) indication;
         element = new ClickableElement(source, indicationFactory, enabled, label, role, onClick);
      } else if (indication == null) {
         element = new ClickableElement(source, null, enabled, label, role, onClick);
      } else {
         n_2 companion = n_2.a;
         // When a source is present, d_2.a first adds the indication to companion, and the
         // clickable is then chained with no indication of its own. When there is no source, the
         // b_2 wrapper receives the indication instead.
         element = source != null ? d_2.a(companion, source, indication).j(new ClickableElement(source, null, enabled, label, role, onClick))
               : L0.a_2.b(companion, new b_2(indication, enabled, label, role, onClick));
      }
      return modifier.j(element);
   }

   // Fills in the defaults selected by the bit mask.
   public static q_2 d(q_2 modifier, l_2 source, b0_2 indication, boolean enabled, String label, h_2 role, I6.a_2 onClick, int mask) {
      // Bit 4 forces enabled to true, bit 8 sets label to null, and bit 16 sets role to null. For
      // example, mask 12 gives enabled true and label null but keeps the passed role. Source,
      // indication and onClick always pass through unchanged.
      return c(modifier, source, indication, (mask & 4) != 0 ? true : enabled, (mask & 8) != 0 ? null : label, (mask & 0x10) != 0 ? null : role, onClick);
   }

   public static final q_2 e(q_2 modifier, boolean enabled, String label, h_2 role, I6.a_2 onClick) {
      return L0.a_2.b(modifier, new x_2(enabled, label, role, onClick));
   }

   // Fills in the defaults selected by the bit mask.
   public static q_2 f(q_2 modifier, boolean enabled, String label, h_2 role, I6.a_2 onClick, int mask) {
      // Here bits 1, 2 and 4 select enabled, label and role. For example, mask 3 gives enabled
      // true and label null while keeping role.
      return e(modifier, (mask & 1) != 0 ? true : enabled, (mask & 2) != 0 ? null : label, (mask & 4) != 0 ? null : role, onClick);
   }

   public static q_2 g(q_2 modifier, l_2 source, I6.a_2 onClick) {
      // Only source and onClick come from the caller; the second argument is fixed to true and the
      // remaining slots are null.
      return modifier.j(new CombinedClickableElement(source, true, null, null, onClick, null, null, null));
   }

   public static q_2 h(q_2 modifier, l_2 source) {
      return modifier.j(new HoverableElement(source));
   }
}
