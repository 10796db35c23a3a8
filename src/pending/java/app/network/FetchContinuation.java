/*
 * Suspension state for NetworkService.fetch: on resume it stores the result, re-enters fetch with
 * itself, and wraps a finished value in m_2.
 */
package app.network;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import v6.m_2;

public final class FetchContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final NetworkService service;

   public FetchContinuation(NetworkService service, ContinuationImpl completion) {
      super(completion);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label marks this call as a resumption rather than a fresh start.
      this.label |= Integer.MIN_VALUE;
      result = this.service.fetch(null, null, this);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new m_2(result);
   }
}
