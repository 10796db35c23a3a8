/*
 * Suspension frame for LocationFetcher.getRecentLocation. The flag field keeps a boolean across a
 * suspension, and resuming re-enters getRecentLocation with this frame after saving the delivered
 * value.
 */
package app.geo2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeoSettingsContinuation extends ContinuationImpl {

   public boolean flag;
   public Object result;
   public int state;
   public final LocationFetcher owner;


   public GeoSettingsContinuation(LocationFetcher controller, ContinuationImpl consumer) {
      super(consumer);
      this.owner = controller;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.state |= Integer.MIN_VALUE;
      return this.owner.getRecentLocation(null, this);
   }
}
