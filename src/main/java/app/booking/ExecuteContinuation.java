/*
 * Resumption state for the static UiHelpers.executeRequest. It keeps no view model, only an
 * ApiService slot, and on resume re-enters executeRequest with null and itself.
 */
package app.booking;

import app.api.ApiService;
import app.ui.support.UiHelpers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExecuteContinuation extends ContinuationImpl {
  public ApiService service;

  public Object result;

  public int resultFlags;

  /**
   * The given continuation is the completion resumed when executeRequest finishes.
   */
  public ExecuteContinuation(Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    resultFlags |= Integer.MIN_VALUE;
    return UiHelpers.executeRequest(null, this);
  }
}
