package app.booking;

import app.driver.model.Amendment;

public final class EmitContinuation extends B6.c_2 {
    public PaymentViewModel owner;
    public Amendment L$0;
    public Object result;
    public int resultFlags;
    public final PaymentViewModel viewModel;

    public EmitContinuation(PaymentViewModel viewModel, B6.c_2 continuationbase) {
        super(continuationbase);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of resultFlags and keeps its lower 31 bits.
        this.resultFlags |= Integer.MIN_VALUE;
        // The Amendment argument is passed as null; any value needed on resumption must come from
        // these fields.
        return PaymentViewModel.checkAndSave(this.viewModel, null, this);
    }
}
