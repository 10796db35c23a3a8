/*
 * Orders GeoPoint samples by getAt() through Kotlin's compareValues, which places null before any
 * non-null value. Arguments that are not GeoPoint fail the cast with ClassCastException.
 */
package app.geo2;

import java.util.Comparator;

import app.driver.model.GeoPoint;

public final class GeoSampleComparator implements Comparator {

   public final int kind;


   public GeoSampleComparator(int kind) {
      this.kind = kind;
   }

   @Override
   public final int compare(Object a, Object b) {
      switch(this.kind) {
      case 0:
         return kotlin.comparisons.ComparisonsKt.compareValues(((GeoPoint)a).getAt(), ((GeoPoint)b).getAt());
      default:
         return kotlin.comparisons.ComparisonsKt.compareValues(((GeoPoint)a).getAt(), ((GeoPoint)b).getAt());
      }
   }
}
