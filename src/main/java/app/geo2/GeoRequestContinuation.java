/*
 * Suspension frame for LocationFetcher.getCurrentLocation that keeps the
 * FusedLocationProviderClient across a suspension. Resuming records the delivered value and calls
 * getCurrentLocation again with this frame.
 */
package app.geo2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeoRequestContinuation extends ContinuationImpl {

   public Object result;
   public com.google.android.gms.location.FusedLocationProviderClient session;
   public int state;
   public final LocationFetcher owner;


   public GeoRequestContinuation(LocationFetcher controller, ContinuationImpl consumer) {
      super(consumer);
      this.owner = controller;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.state |= Integer.MIN_VALUE;
      return this.owner.getCurrentLocation(null, this);
   }
}
