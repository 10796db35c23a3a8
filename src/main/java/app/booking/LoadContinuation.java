/*
 * Resumption state for PaymentViewModel.refreshWithRetry: on resume it saves the value in result,
 * sets the sign bit of resultFlags and re-enters with null and itself.
 */
package app.booking;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
  /**
   * L$0 carries a String across the suspension.
   */
  public String L$0;

  public PaymentViewModel owner;

  public Object result;

  public int resultFlags;

  public final PaymentViewModel viewModel;

  public LoadContinuation(PaymentViewModel paymentviewmodel,
      ContinuationImpl continuationbase) {
    super(continuationbase);
    viewModel = paymentviewmodel;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    resultFlags |= Integer.MIN_VALUE;
    return viewModel.refreshWithRetry(null, this);
  }
}
