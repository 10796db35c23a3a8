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
         return s0.d_2.c(((GeoPoint)a).at, ((GeoPoint)b).at);
      default:
         return s0.d_2.c(((GeoPoint)a).at, ((GeoPoint)b).at);
      }
   }
}
