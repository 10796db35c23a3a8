/*
 * Resumption state for OnboardingViewModel.startCardFlow, re-entered with null and this object
 * once result and the sign bit of resultFlags are set.
 */
package app.booking;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelContinuation extends ContinuationImpl {
  /**
   * L$0 keeps an OnboardingStep across the suspension.
   */
  public OnboardingStep L$0;

  public OnboardingViewModel owner;

  public Object result;

  public int resultFlags;

  public final OnboardingViewModel outer;

  public ModelContinuation(OnboardingViewModel onboardingviewmodel,
      ContinuationImpl continuationbase) {
    super(continuationbase);
    outer = onboardingviewmodel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    resultFlags |= Integer.MIN_VALUE;
    return outer.startCardFlow(null, this);
  }
}
