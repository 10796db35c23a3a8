package app.agreement;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import runtime.MutableState;

public final class PendingResetAction extends SuspendLambda implements Function2 {
    public final Function0 onComplete;
    public final MutableState pending;
    public final AgreementViewModel owner;

    public PendingResetAction(AgreementViewModel agreementViewModel, Function0 action, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.owner = agreementViewModel;
        this.onComplete = action;
        this.pending = mutableState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState mutableState = this.pending;
        return new PendingResetAction(this.owner, this.onComplete, mutableState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PendingResetAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutableStateFlow mutableState;
        Object value;
        ResultKt.throwOnFailure(result);
        // Acts only when pending has pepPrompt set.
        if (((CardConsentUiState) this.pending.getValue()).pepPrompt) {
            AgreementViewModel agreementViewModel = this.owner;
            // Retries until compareAndSet succeeds, so a write by another updater between the read
            // and the write is not lost.
            do {
                mutableState = agreementViewModel.mutableState;
                value = mutableState.getValue();
            } while (!mutableState.compareAndSet(value, CardConsentUiState.copy((CardConsentUiState) value, null, null, null, false, null, null, 0, null, false, null, null, null, false, false, false, null, 126975)));
            // onComplete runs only after the new state has been stored.
            this.onComplete.invoke();
        }
        return Unit.INSTANCE;
    }
}
