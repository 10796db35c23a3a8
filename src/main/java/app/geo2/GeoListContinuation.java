/*
 * Suspension frame for SettingsSync.sendPending, keeping the mutex, item list, session and
 * throwOnFlushError flag between resumptions.
 */
package app.geo2;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GeoListContinuation extends ContinuationImpl {

   public kotlinx.coroutines.sync.Mutex flow;
   public List items;
   public Object result;
   public SettingsSync session;
   public int state;
   /**
    * Stored here so that the flag survives a suspension along with items.
    */
   public boolean throwOnFlushError;
   public final SettingsSync owner;


   public GeoListContinuation(SettingsSync controller, ContinuationImpl consumer) {
      super(consumer);
      this.owner = controller;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.state |= Integer.MIN_VALUE;
      return this.owner.sendPending(null, false, this);
   }
}
