/*
 * Suspension state for CodeVerifier.pollLoop. When the coroutine resumes, invokeSuspend saves the
 * resumed value in result and sets the top bit of label. It then calls pollLoop again, passing
 * this object as the continuation and null for the other three arguments.
 */
package app.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VerifierContinuation extends ContinuationImpl {
   public long elapsedMillis;
   public long startTimeMillis;
   public CodeVerifier target;
   public int attempt;
   public Function1 onSuccess;
   public Function1 onFailure;
   public Function2 action;
   public final CodeVerifier owner;
   public Object result;
   public int label;

   public VerifierContinuation(CodeVerifier owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.pollLoop(null, null, null, this);
   }
}
