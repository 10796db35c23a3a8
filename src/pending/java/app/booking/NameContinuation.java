/*
 * Resumption state for OnboardingViewModel.applyFilters, re-entered with null and this object once
 * result and the sign bit of resultFlags are set.
 */
package app.booking;

public final class NameContinuation extends B6.c_2 {
  /**
   * L$0 keeps a String across the suspension.
   */
  public String L$0;

  public OnboardingViewModel owner;

  public Object result;

  public int resultFlags;

  public final OnboardingViewModel outer;

  public NameContinuation(OnboardingViewModel onboardingviewmodel,
      B6.c_2 continuationbase) {
    super(continuationbase);
    outer = onboardingviewmodel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    resultFlags |= Integer.MIN_VALUE;
    return outer.applyFilters(null, this);
  }
}
