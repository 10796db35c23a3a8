/*
 * Suspension frame for SettingsSync.resetAsync. The flow, session and result fields keep values
 * alive while the call is suspended, and each resume stores the result and re-enters resetAsync
 * with this frame.
 */
package app.geo2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeoBatchContinuation extends ContinuationImpl {

   public kotlinx.coroutines.sync.Mutex flow;
   public Object result;
   public SettingsSync session;
   public int state;
   public final SettingsSync owner;


   public GeoBatchContinuation(SettingsSync controller, ContinuationImpl consumer) {
      super(consumer);
      this.owner = controller;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.state |= Integer.MIN_VALUE;
      return this.owner.resetAsync(this);
   }
}
