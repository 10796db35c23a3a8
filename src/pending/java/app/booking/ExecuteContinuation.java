package app.booking;

import app.api.ApiService2;
import app.ui.support.UiHelpers;

public final class ExecuteContinuation extends B6.c_2 {
  public ApiService2 service;

  public Object result;

  public int resultFlags;

  public ExecuteContinuation(z6.c_2 continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    resultFlags |= Integer.MIN_VALUE;
    // Static call with a null first argument; only this object carries state across resumption.
    return UiHelpers.executeRequest(null, this);
  }
}
