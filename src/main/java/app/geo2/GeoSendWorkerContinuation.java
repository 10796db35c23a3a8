/*
 * Suspension frame for GeoSendWorker.doWork that holds only the resumed value and state. Each
 * resume re-enters doWork with this frame.
 */
package app.geo2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ru.dalbetix.driver.geo.GeoSendWorker;

public final class GeoSendWorkerContinuation extends ContinuationImpl {

   public Object result;
   public int state;
   public final GeoSendWorker owner;


   public GeoSendWorkerContinuation(GeoSendWorker controller, ContinuationImpl consumer) {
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
