/*
 * Resumption state for PaymentViewModel.checkAndSave: it stores the resume value in result, sets
 * the sign bit of resultFlags and re-enters checkAndSave with this object.
 */
package app.booking;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.driver.model.Amendment;

public final class EmitContinuation extends ContinuationImpl {
    public PaymentViewModel owner;
    /**
     * L$0 carries an Amendment across the suspension, because the re-entry below passes null as
     * the first argument.
     */
    public Amendment L$0;
    public Object result;
    public int resultFlags;
    public final PaymentViewModel viewModel;

    public EmitContinuation(PaymentViewModel viewModel, ContinuationImpl continuationbase) {
        super(continuationbase);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.viewModel.checkAndSave(null, this);
    }
}
