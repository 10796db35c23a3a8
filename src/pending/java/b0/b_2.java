/*
 * Suspension state for g_2.c. invokeSuspend stores the result in u, sets the top bit of w, and
 * calls c again with itself and null or 0 for the other arguments.
 */
package b0;

public final class b_2 extends B6.c_2 {
   public I6.c_2 t;
   public Object u;
   public int w;
   public final g_2 v;

   public b_2(g_2 owner, B6.c_2 completion) {
      super(completion);
      v = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.u = result;
      w |= 0x80000000;
      return v.c(null, 0.0F, null, this);
   }
}
