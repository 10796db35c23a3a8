/*
 * Resumption state for OnboardingViewModel.handleAction. After result and the sign bit of
 * resultFlags are set, the method is re-entered with two null arguments and this object.
 */
package app.booking;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
  /**
   * L$0 keeps a String across the suspension.
   */
  public String L$0;

  public OnboardingViewModel owner;

  public Object result;

  public int resultFlags;

  public final OnboardingViewModel outer;

  public FetchContinuation(OnboardingViewModel onboardingviewmodel,
      ContinuationImpl continuationbase) {
    super(continuationbase);
    outer = onboardingviewmodel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    resultFlags |= Integer.MIN_VALUE;
    return outer.handleAction(null, null, this);
  }
}
