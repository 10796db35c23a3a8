/*
 * Suspension frame for SettingsSync.reportAccessStatus. It carries the GeoAccessReport and the
 * session across a suspension, and each resume re-enters reportAccessStatus with this frame.
 */
package app.geo2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeoDrainContinuation extends ContinuationImpl {

   public GeoAccessReport channel;
   public Object result;
   public SettingsSync session;
   public int state;
   public final SettingsSync owner;


   public GeoDrainContinuation(SettingsSync controller, ContinuationImpl consumer) {
      super(consumer);
      this.owner = controller;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.state |= Integer.MIN_VALUE;
      return this.owner.reportAccessStatus(this);
   }
}
