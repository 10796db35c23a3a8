package app.geo2;

import U6.w0_2;

public abstract class GeoScopes {

   /**
    * One shared scope, built once when the class loads.
    */
   public static final Z6.c_2 scope;

   static {
      w0_2 job = U6.D_2.c();
      b7.e dispatcher = U6.M_2.a;
      scope = U6.D_2.a(s0.c_2.j(job, b7.d_2.c));
   }
}
