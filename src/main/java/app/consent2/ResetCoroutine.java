/*
 * Runs once from invoke, and only past the agreement check. It sets pendingRefresh on the view
 * model, publishes an updated copy of the view model's state and only then calls onDone, so onDone
 * runs after the new state is in place.
 */
package app.consent2;

public final class ResetCoroutine
extends kotlin.coroutines.jvm.internal.SuspendLambda
implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.State flag;
    public final kotlin.jvm.functions.Function0 onDone;
    public final AgreementViewModel2 stage;

    public ResetCoroutine(AgreementViewModel2 agreementViewModel2, kotlin.jvm.functions.Function0 action, androidx.compose.runtime.State mutableState, kotlin.coroutines.Continuation c2) {
        super(2, c2);
        this.stage = agreementViewModel2;
        this.onDone = action;
        this.flag = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation c2) {
        return new ResetCoroutine(this.stage, this.onDone, this.flag, c2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Builds a fresh instance for the given scope and runs its body at once; the body has no
        // suspension point, so Unit is returned directly.
        ResetCoroutine resetCoroutine = (ResetCoroutine)this.create((kotlinx.coroutines.CoroutineScope)object, (kotlin.coroutines.Continuation)object2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        resetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.ResultKt.throwOnFailure(object);
        // Does nothing unless pepAgreementRequired is set on the value held in flag.
        if (!((PdnConsentUiState)this.flag.getValue()).pepAgreementRequired) {
            return kotlin.Unit.INSTANCE;
        }
        AgreementViewModel2 agreementViewModel2 = this.stage;
        // Set before the state is replaced, so the flag is already true when the new state is
        // published.
        agreementViewModel2.pendingRefresh = true;
        kotlinx.coroutines.flow.MutableStateFlow stateFlow;
        Object current;
        // Re-reads and retries until compareAndSet succeeds, so a change made by another writer
        // between the read and the write is not overwritten.
        do {
            stateFlow = agreementViewModel2.getStateFlow();
        } while (!stateFlow.compareAndSet(current = stateFlow.getValue(), PdnConsentUiState.copy$default((PdnConsentUiState)current, null, null, false, false, false, 0, null, false, null, null, null, false, false, false, null, 63487)));
        this.onDone.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
