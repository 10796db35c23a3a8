/*
 * Holds a static N0_2 built from d0_2.f. Method a adds an indication to a modifier: a null
 * indication returns the modifier unchanged, a g0_2 becomes an IndicationModifierElement, and any
 * other type goes through L0.a_2.b inside a C1.b_2.
 */
package androidx.compose.foundation;

import L0.q_2;

import Y.b0_2;
import Y.d0_2;
import Y.g0_2;

import c0.k_2;

import z0.N0_2;

public abstract class d_2 {
   public static final N0_2 a;

   static {
      d0_2 fallback = d0_2.f;
      a = new N0_2(fallback);
   }

   public static final q_2 a(q_2 modifier, k_2 source, b0_2 indication) {
      if (indication == null) {
         return modifier;
      }
      if (indication instanceof g0_2) {
         return modifier.j(new IndicationModifierElement(source, (g0_2) indication));
      }
      return L0.a_2.b(modifier, new C1.b_2(indication, 2, source));
   }
}
