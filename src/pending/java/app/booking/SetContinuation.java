package app.booking;

import app.api.ServerNotice;
import java.util.Set;

public final class SetContinuation extends B6.c_2 {
  public ServerNotice L$1;

  public Set L$0;

  public OnboardingViewModel owner;

  public Object result;

  public int resultFlags;

  public final OnboardingViewModel outer;

  public SetContinuation(OnboardingViewModel onboardingviewmodel,
      B6.c_2 continuationbase) {
    super(continuationbase);
    outer = onboardingviewmodel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    // Sets the sign bit and keeps the lower bits.
    resultFlags |= Integer.MIN_VALUE;
    // filterDocTypes is passed null, so any set it needs on re-entry must come from this object.
    return outer.filterDocTypes(null, this);
  }
}
