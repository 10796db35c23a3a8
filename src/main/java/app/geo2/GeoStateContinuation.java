/*
 * Suspension frame for SettingsSync.updateSettings. The GeoSettings data, the mutex and the
 * session are kept in fields across a suspension, and each resume saves the delivered value, sets
 * the top bit of state and re-enters updateSettings.
 */
package app.geo2;

import app.driver.model.GeoSettings;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeoStateContinuation extends ContinuationImpl {

   public GeoSettings data;
   public kotlinx.coroutines.sync.Mutex flow;
   public Object result;
   public SettingsSync session;
   public int state;
   public final SettingsSync owner;


   public GeoStateContinuation(SettingsSync controller, ContinuationImpl consumer) {
      super(consumer);
      this.owner = controller;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.state |= Integer.MIN_VALUE;
      return this.owner.updateSettings(null, this);
   }
}
