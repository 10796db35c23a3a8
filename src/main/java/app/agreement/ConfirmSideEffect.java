/*
 * Coroutine body that finishes a signed consent by calling the link's handled callback and then
 * the confirm action; for an unsigned link it does nothing. create makes a fresh instance for each
 * launch, carrying the same link and action.
 */
package app.agreement;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConfirmSideEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 onConfirm;
    public final CardConsentLink state;

    public ConfirmSideEffect(CardConsentLink cardConsentLink, Function0 action, Continuation continuation) {
        super(2, continuation);
        this.state = cardConsentLink;
        this.onConfirm = action;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ConfirmSideEffect(this.state, this.onConfirm, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConfirmSideEffect) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The link's handled callback runs before onConfirm, so it has already returned when the
        // confirm action fires.
        if (this.state.getSigned()) {
            this.state.getHandled().invoke();
            this.onConfirm.invoke();
        }
        return Unit.INSTANCE;
    }
}
