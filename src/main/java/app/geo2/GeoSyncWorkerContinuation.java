/*
 * Suspension frame for GeoSyncWorker.doWork. It keeps the resumed value and state, and each resume
 * calls doWork again with this same frame.
 */
package app.geo2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ru.dalbetix.driver.geo.GeoSyncWorker;

public final class GeoSyncWorkerContinuation extends ContinuationImpl {

   public Object result;
   public int state;
   public final GeoSyncWorker owner;


   public GeoSyncWorkerContinuation(GeoSyncWorker controller, ContinuationImpl consumer) {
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
