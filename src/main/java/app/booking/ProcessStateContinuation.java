/*
 * Resumption state for OnboardingViewModel.ensureDocumentRead, re-entered with null, false and
 * this object once result and the sign bit of resultFlags are set.
 */
package app.booking;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessStateContinuation extends ContinuationImpl {
  /**
   * I$0, Z$0 and L$0 keep an int, a boolean and an object across the suspension, since the
   * re-entry passes only null and false.
   */
  public int I$0;

  public boolean Z$0;

  public Object L$0;

  public OnboardingViewModel owner;

  public Object result;

  public int resultFlags;

  public final OnboardingViewModel outer;

  public ProcessStateContinuation(OnboardingViewModel onboardingviewmodel,
      ContinuationImpl continuationbase) {
    super(continuationbase);
    outer = onboardingviewmodel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    resultFlags |= Integer.MIN_VALUE;
    return outer.ensureDocumentRead(null, false, this);
  }
}
