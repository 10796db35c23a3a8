/*
 * Suspension frame for GeoTracker.applySettings that keeps a pending value and a session across
 * suspensions. On resume it re-enters applySettings and, unless that call suspends again, wraps
 * the returned value in v6.m_2.
 */
package app.geo2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeoSuspendContinuation extends ContinuationImpl {

   public Object pending;
   public Object result;
   public Object session;
   public int state;
   public final GeoTracker owner;


   public GeoSuspendContinuation(GeoTracker controller, ContinuationImpl consumer) {
      super(consumer);
      this.owner = controller;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.state |= Integer.MIN_VALUE;
      value = this.owner.applySettings(null, this);
      // COROUTINE_SUSPENDED passes through unwrapped so the caller still sees the suspension
      // marker.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED?value:new v6.m_2(value);
   }
}
