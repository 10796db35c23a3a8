package app.booking;

public final class CheckContinuation extends B6.c_2 {
  public OnboardingViewModel owner;

  public Object result;

  public int resultFlags;

  public final OnboardingViewModel outer;

  public CheckContinuation(OnboardingViewModel onboardingviewmodel,
      B6.c_2 continuationbase) {
    super(continuationbase);
    outer = onboardingviewmodel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    // Only the sign bit changes.
    resultFlags |= Integer.MIN_VALUE;
    // notifyTextUpdated takes just this object, so no arguments need restoring.
    return outer.notifyTextUpdated(this);
  }
}
