/*
 * Suspension frame for LocationFetcher.getLocationFromProviders. The executor, LocationManager and
 * current provider name are stored here so that they outlast a suspension, and each resume
 * re-enters that method with this frame.
 */
package app.geo2;

import android.location.LocationManager;

import java.util.concurrent.ExecutorService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeoLocationContinuation extends ContinuationImpl {

   public ExecutorService executor;
   public LocationManager locationManager;
   public String provider;
   public Object result;
   public int state;
   public final LocationFetcher owner;


   public GeoLocationContinuation(LocationFetcher controller, ContinuationImpl consumer) {
      super(consumer);
      this.owner = controller;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.state |= Integer.MIN_VALUE;
      return this.owner.getLocationFromProviders(null, this);
   }
}
