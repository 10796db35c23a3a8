/*
 * Suspension state for NetworkService.submit: on resume it stores the input, re-enters submit with
 * itself, and wraps a finished value in m_2.
 */
package app.network;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import v6.m_2;

public final class SubmitContinuation extends ContinuationImpl {
   public Object firstArg;
   public Object input;
   public int label;
   public Object secondArg;
   public final NetworkService service;
   public Object thirdArg;

   public SubmitContinuation(NetworkService service, ContinuationImpl completion) {
      super(completion);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object input) {
      this.input = input;
      // Setting the sign bit of label tells submit this is a resumption, not a fresh call.
      this.label |= Integer.MIN_VALUE;
      input = this.service.submit(null, null, this);
      return input == CoroutineSingletons.COROUTINE_SUSPENDED ? input : new m_2(input);
   }
}
