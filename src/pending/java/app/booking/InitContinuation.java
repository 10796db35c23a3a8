/*
 * Resumption state for PaymentViewModel.fetchOrderState, re-entered with two null arguments and
 * this object after result and the sign bit of resultFlags are set.
 */
package app.booking;

public final class InitContinuation extends B6.c_2 {
    public Object result;
    public int resultFlags;
    public final PaymentViewModel viewModel;

    public InitContinuation(PaymentViewModel viewModel, B6.c_2 continuationbase) {
        super(continuationbase);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        Object fetchOrderState = this.viewModel.fetchOrderState(null, null, this);
        // A result equal to A6.a_2.COROUTINE_SUSPENDED is returned as is; any other value is
        // wrapped in a new v6.m_2.
        return fetchOrderState == A6.a_2.COROUTINE_SUSPENDED ? fetchOrderState : new v6.m_2(fetchOrderState);
    }
}
