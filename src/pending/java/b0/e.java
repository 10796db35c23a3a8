package b0;

public final class e extends B6.c_2 {
   public Object t;
   public int v;
   public final g_2 u;

   public e(g_2 owner, B6.c_2 completion) {
      super(completion);
      u = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.t = result;
      // The top bit of v marks a resume into g_2.d.
      v |= 0x80000000;
      return u.d(null, 0.0F, null, this);
   }
}
