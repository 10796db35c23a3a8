/*
 * Suspension frame for GeoWatchdogWorker.doWork. It keeps a Context across a suspension, and each
 * resume records the delivered value, sets the top bit of state and re-enters doWork with this
 * frame.
 */
package app.geo2;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ru.dalbetix.driver.geo.GeoWatchdogWorker;

public final class GeoWatchdogWorkerContinuation extends ContinuationImpl {

   public Context context;
   public Object result;
   public int state;
   public final GeoWatchdogWorker owner;


   public GeoWatchdogWorkerContinuation(GeoWatchdogWorker controller, ContinuationImpl consumer) {
      super(consumer);
      this.owner = controller;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.state |= Integer.MIN_VALUE;
      return this.owner.doWork(this);
   }
}
