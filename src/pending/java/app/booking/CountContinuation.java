package app.booking;

public final class CountContinuation extends B6.c_2 {
  public int I$0;

  public OnboardingViewModel owner;

  public Object result;

  public int resultFlags;

  public final OnboardingViewModel outer;

  public CountContinuation(OnboardingViewModel onboardingviewmodel,
      B6.c_2 continuationbase) {
    super(continuationbase);
    outer = onboardingviewmodel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    // Sets the sign bit only; the other bits are unchanged.
    resultFlags |= Integer.MIN_VALUE;
    // handleError receives null, so its input on re-entry comes from this object.
    return OnboardingViewModel.handleError(outer, null, this);
  }
}
