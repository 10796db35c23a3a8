/*
 * Suspend block, run in a CoroutineScope, that checks whether the current AmendmentUiState has
 * pepPrompt set. If so, it clears that flag in PaymentViewModel's state flow and then calls
 * onReady. create copies the captured view model, callback and state into a fresh instance, and
 * invoke builds one and runs it at once with Unit.
 */
package app.booking;

public final class ReadyStateAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function0 $onReady;
    public final androidx.compose.runtime.State $state$delegate;
    public final PaymentViewModel this$0;

    public ReadyStateAction(PaymentViewModel viewModel, kotlin.jvm.functions.Function0 onReady, androidx.compose.runtime.State state, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = viewModel;
        this.$onReady = onReady;
        this.$state$delegate = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReadyStateAction(this.this$0, this.$onReady, this.$state$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadyStateAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed start result is rethrown here before any state is read.
        kotlin.ResultKt.throwOnFailure(result);
        androidx.compose.runtime.State mutableState = this.$state$delegate;
        PaymentViewModel paymentViewModel = this.this$0;
        kotlin.jvm.functions.Function0 action = this.$onReady;
        // When pepPrompt is false, nothing is written and onReady is not called.
        if (((AmendmentUiState) mutableState.getValue()).getPepPrompt()) {
            kotlinx.coroutines.flow.MutableStateFlow stateflow;
            Object value;
            // If another writer changes the flow between getValue and compareAndSet, the copy is
            // rebuilt from the fresh value and retried, so that writer's change is not
            // overwritten.
            do {
                stateflow = paymentViewModel.getStateFlow();
                value = stateflow.getValue();
                // Mask 991 keeps every field except the sixth, which is reset to false
            } while (!stateflow.compareAndSet(value, AmendmentUiState.copy((AmendmentUiState) value, null, null, null, false, 0, false, false, false, false, null, 991)));
            // onReady runs only after the cleared state is in the flow.
            action.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
