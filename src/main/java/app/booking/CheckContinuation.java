/*
 * Resumption state for OnboardingViewModel.reloadChangedDocument: invokeSuspend stores the value
 * it is resumed with in result, marks resultFlags and re-enters that method with itself.
 */
package app.booking;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckContinuation extends ContinuationImpl {
  public OnboardingViewModel owner;

  public Object result;

  public int resultFlags;

  public final OnboardingViewModel outer;

  /**
   * super keeps the caller's continuation as the completion to resume once the method finishes.
   */
  public CheckContinuation(OnboardingViewModel onboardingviewmodel,
      ContinuationImpl continuationbase) {
    super(continuationbase);
    outer = onboardingviewmodel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    // The sign bit marks this call as a resumption rather than a fresh start.
    resultFlags |= Integer.MIN_VALUE;
    // reloadChangedDocument (notifyTextUpdated) takes just this object, so no arguments need restoring.
    return outer.reloadChangedDocument(this);
  }
}
