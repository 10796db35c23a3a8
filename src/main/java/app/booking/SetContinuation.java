package app.booking;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.api.ServerNotice;
import java.util.Set;

public final class SetContinuation extends ContinuationImpl {
  public ServerNotice L$1;

  public Set L$0;

  public OnboardingViewModel owner;

  public Object result;

  public int resultFlags;

  public final OnboardingViewModel outer;

  public SetContinuation(OnboardingViewModel onboardingviewmodel,
      ContinuationImpl continuationbase) {
    super(continuationbase);
    outer = onboardingviewmodel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    // Sets the sign bit and keeps the lower bits.
    resultFlags |= Integer.MIN_VALUE;
    // onDocumentsUnread (filterDocTypes) is passed null, so any set it needs on re-entry must come from this object.
    return outer.onDocumentsUnread(null, this);
  }
}
