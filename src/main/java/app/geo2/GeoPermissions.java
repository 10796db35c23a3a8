/*
 * Immutable value holding three location-permission flags (foreground, background and precise),
 * with equality and hashing over all three.
 */
package app.geo2;

public final class GeoPermissions {

   public final boolean background;
   public final boolean foreground;
   public final boolean precise;


   public GeoPermissions(boolean foreground, boolean background, boolean precise) {
      this.foreground = foreground;
      this.background = background;
      this.precise = precise;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(!(other instanceof GeoPermissions)) {
         return false;
      }
      GeoPermissions permissions = (GeoPermissions)other;
      if(this.foreground != permissions.foreground) {
         return false;
      }
      if(this.background != permissions.background) {
         return false;
      }
      return this.precise == permissions.precise;
   }

   @Override
   public int hashCode() {
      // Combines the flags as ((foreground*31)+background)*31+precise using Boolean.hashCode,
      // which gives 1231 for true and 1237 for false. For example, all false gives
      // (1237*31+1237)*31+1237 = 1228341, and equal objects always hash equally.
      int hash = (Boolean.hashCode(this.foreground) * 31 + Boolean.hashCode(this.background)) * 31;
      return Boolean.hashCode(this.precise) + hash;
   }

   @Override
   public String toString() {
      return new StringBuilder("GeoPermissions(foreground=").append(this.foreground)
            .append(", background=").append(this.background)
            .append(", precise=").append(this.precise).append(")").toString();
   }
}
