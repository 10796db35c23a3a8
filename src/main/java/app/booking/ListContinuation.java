/*
 * Resumption state for OnboardingViewModel.resetExpiredBooking: on resume it stores the delivered
 * value, sets the sign bit of resultFlags and re-enters the method.
 */
package app.booking;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class ListContinuation extends ContinuationImpl {
  /**
   * items carries a List across the suspension, and nothing in this class assigns it.
   */
  public List items;

  public OnboardingViewModel owner;

  public Object result;

  public int resultFlags;

  public final OnboardingViewModel outer;

  public ListContinuation(OnboardingViewModel onboardingviewmodel,
      ContinuationImpl continuationbase) {
    super(continuationbase);
    outer = onboardingviewmodel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    resultFlags |= Integer.MIN_VALUE;
    // Re-enters resetExpiredBooking (loadBooking) with this object as its only argument.
    return outer.resetExpiredBooking(this);
  }
}
