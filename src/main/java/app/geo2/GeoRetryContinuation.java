/*
 * Suspension frame for GeoTracker.refresh, holding a SettingsSync session across suspensions.
 * Resuming records the result, sets the top bit of state and re-enters refresh with null, false
 * and this frame.
 */
package app.geo2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeoRetryContinuation extends ContinuationImpl {

   public Object result;
   public SettingsSync session;
   public int state;
   public final GeoTracker owner;


   public GeoRetryContinuation(GeoTracker controller, ContinuationImpl consumer) {
      super(consumer);
      this.owner = controller;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.state |= Integer.MIN_VALUE;
      return this.owner.refresh(null, false, this);
   }
}
