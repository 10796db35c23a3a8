/*
 * Suspension frame for SettingsSync.refreshSettings. The flow and pending fields keep the mutex
 * and an in-progress value alive across a suspension, and invokeSuspend records the resumed value
 * before re-entering refreshSettings.
 */
package app.geo2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeoFlowCollectContinuation extends ContinuationImpl {

   public kotlinx.coroutines.sync.Mutex flow;
   public Object pending;
   public Object result;
   public int state;
   public final SettingsSync owner;


   public GeoFlowCollectContinuation(SettingsSync controller, ContinuationImpl consumer) {
      super(consumer);
      this.owner = controller;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.state |= Integer.MIN_VALUE;
      return this.owner.refreshSettings(this);
   }
}
