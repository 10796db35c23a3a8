/*
 * Suspension frame for SettingsSync.sendBatch. The Instant, the item list and the session are
 * carried across a suspension in its fields, and resuming re-enters sendBatch with this frame.
 */
package app.geo2;

import java.time.Instant;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeoTimeContinuation extends ContinuationImpl {

   public Instant instant;
   public List items;
   public Object result;
   public SettingsSync session;
   public int state;
   public final SettingsSync owner;


   public GeoTimeContinuation(SettingsSync controller, ContinuationImpl consumer) {
      super(consumer);
      this.owner = controller;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.state |= Integer.MIN_VALUE;
      return this.owner.sendBatch(null, this);
   }
}
