/*
 * Holds a constant built by Y3.a_2.j from two Integer.MIN_VALUE values. The method a() applies a
 * SizeAnimationModifierElement, built from a d_2.r spec with arguments 0 and 400, to W4.b_2.G of
 * n_2.a.
 */
package androidx.compose.animation;

import F1.j;

import L0.n_2;
import L0.q_2;

import X.L0_2;
import X.d_2;
import X.h0_2;

public abstract class b_2 {
   public static final long a = Y3.a_2.j(Integer.MIN_VALUE, Integer.MIN_VALUE);

   public static q_2 a() {
      n_2 companion = n_2.a;
      Object ignored = L0_2.a;
      long size = Y3.a_2.j(1, 1);
      h0_2 spec = d_2.r(0.0F, 400.0F, new j(size), 1);
      return W4.b_2.G(companion).j(new SizeAnimationModifierElement(spec, null));
   }
}
