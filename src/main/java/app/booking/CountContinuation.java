/*
 * Resumption state for OnboardingViewModel.handleBookingError: on resume it records the delivered
 * value, sets the sign bit of resultFlags and calls the method again with itself.
 */
package app.booking;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CountContinuation extends ContinuationImpl {
  /**
   * I$0 holds an int across the suspension, and nothing in this class assigns it.
   */
  public int I$0;

  public OnboardingViewModel owner;

  public Object result;

  public int resultFlags;

  public final OnboardingViewModel outer;

  public CountContinuation(OnboardingViewModel onboardingviewmodel,
      ContinuationImpl continuationbase) {
    super(continuationbase);
    outer = onboardingviewmodel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    resultFlags |= Integer.MIN_VALUE;
    // handleBookingError (handleError) receives null, so its input on re-entry comes from this object.
    return outer.handleBookingError(null, this);
  }
}
