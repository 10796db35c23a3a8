/*
 * Suspend block capturing a PaymentViewModel and a string that, when run, passes the string to
 * selectOrder and completes with Unit. create copies the captured pair into a new instance bound
 * to the given continuation, and invoke runs that new instance at once.
 */
package app.booking;

public final class SaveStringAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PaymentViewModel $owner;
    public final String $value;

    public SaveStringAction(PaymentViewModel owner, String value, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$owner = owner;
        this.$value = value;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SaveStringAction(this.$owner, this.$value, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveStringAction) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed start result is rethrown here, so selectOrder is skipped in that case.
        kotlin.ResultKt.throwOnFailure(result);
        PaymentViewModel paymentViewModel = this.$owner;
        String booking_id = this.$value;

        // selectOrder is called directly, without a continuation, so this block has no suspension
        // point.
        paymentViewModel.selectOrder(booking_id);
        return kotlin.Unit.INSTANCE;
    }
}
