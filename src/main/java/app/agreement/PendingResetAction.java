/*
 * Coroutine body that clears the pepPrompt flag in the view model's state and then runs a
 * completion action. It does this only when the Compose-held state snapshot shows the prompt as
 * set. The check reads the snapshot passed in at construction, while the update goes to the view
 * model's own state flow.
 */
package app.agreement;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.MutableState;

public final class PendingResetAction extends SuspendLambda implements Function2<Object, Object, Object> {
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
        CardConsentUiState s;
        ResultKt.throwOnFailure(result);
        // If the snapshot shows no prompt, neither the flow nor onComplete is touched.
        if (((CardConsentUiState) this.pending.getValue()).getPepPrompt()) {
            AgreementViewModel agreementViewModel = this.owner;
            // Reads, copies with pepPrompt false, then calls compareAndSet. If another writer
            // changed the value in between, the comparison fails and the loop reads again, so no
            // concurrent update is lost.
            do {
                mutableState = agreementViewModel.getMutableState();
                value = mutableState.getValue();
                // Only pepPrompt changes; the other fields are copied as they are.
                s = (CardConsentUiState) value;
            } while (!mutableState.compareAndSet(value, s.copy(s.getStep(), s.getDocument(), s.getKeyTerms(), s.getReachedEnd(), s.getAgreedAt(), s.getHolderAt(), s.getReadRound(), s.getCodeSession(), s.getPdfReady(), s.getPdf(), s.getBlocker(), s.getStoreUrl(), false, s.getKeepCode(), s.isLoading(), s.isBusy(), s.getErrorMessage())));
            // Runs once per launch, after the flow already holds the cleared flag.
            this.onComplete.invoke();
        }
        return Unit.INSTANCE;
    }
}
