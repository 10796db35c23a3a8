package app.booking;

public final class ReadyStateAction extends B6.j implements I6.e {
    public final I6.a_2 $onReady;
    public final z0.U_2 $state$delegate;
    public final PaymentViewModel this$0;

    public ReadyStateAction(PaymentViewModel viewModel, I6.a_2 onReady, z0.U_2 state, z6.c_2 continuation) {
        super(2, continuation);
        this.this$0 = viewModel;
        this.$onReady = onReady;
        this.$state$delegate = state;
    }

    @Override
    public final z6.c_2 create(Object obj, z6.c_2 continuation) {
        return new ReadyStateAction(this.this$0, this.$onReady, this.$state$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadyStateAction) create((U6.B_2) obj, (z6.c_2) obj2)).invokeSuspend(v6.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        v6.a_2.f(result);
        z0.U_2 mutableState = this.$state$delegate;
        PaymentViewModel paymentViewModel = this.this$0;
        I6.a_2 action = this.$onReady;
        // The prompt flag is read from the captured state holder, while the update below goes to
        // the view model's stateFlow.
        if (((AmendmentUiState) mutableState.getValue()).showStartPrompt) {
            X6.X_2 stateflow;
            Object value;
            // Rereads the current value on every pass and repeats until stateflow.i returns true
            // for it.
            do {
                stateflow = paymentViewModel.stateFlow;
                value = stateflow.getValue();
                // Mask 991 keeps every field except the sixth, which is reset to false
            } while (!stateflow.i(value, AmendmentUiState.copy((AmendmentUiState) value, null, null, null, false, 0, false, false, false, false, null, 991)));
            // Runs once, after the loop, and only when the prompt flag was set.
            action.invoke();
        }
        return v6.z_2.a;
    }
}
