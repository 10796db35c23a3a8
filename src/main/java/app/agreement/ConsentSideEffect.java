/*
 * Coroutine body that, when resetOnStart is true, calls the dismiss action and then the link's
 * open callback. With resetOnStart false it returns without any effect. Each launch gets its own
 * copy through create, sharing the same action and link.
 */
package app.agreement;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConsentSideEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 onDismiss;
    public final boolean resetOnStart;
    public final CardConsentLink state;

    public ConsentSideEffect(boolean resetOnStart, Function0 action, CardConsentLink cardConsentLink, Continuation continuation) {
        super(2, continuation);
        this.resetOnStart = resetOnStart;
        this.onDismiss = action;
        this.state = cardConsentLink;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        Function0 action = this.onDismiss;
        CardConsentLink cardConsentLink = this.state;
        return new ConsentSideEffect(this.resetOnStart, action, cardConsentLink, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ConsentSideEffect) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Dismiss first, then open: the link's open callback runs only after onDismiss has
        // returned.
        if (this.resetOnStart) {
            this.onDismiss.invoke();
            this.state.getOpen().invoke();
        }
        return Unit.INSTANCE;
    }
}
