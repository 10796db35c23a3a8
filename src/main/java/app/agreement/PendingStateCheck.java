/*
 * Coroutine body that restarts the view model's loading, using a boolean Compose state to tell a
 * first run from a later one. On the first run, with the flag false, it sets the flag and restarts
 * unconditionally. On later runs it restarts only while the state is still loading and has no
 * document.
 */
package app.agreement;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;

public final class PendingStateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState pending;
    public final AgreementViewModel owner;

    public PendingStateCheck(AgreementViewModel agreementViewModel, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.owner = agreementViewModel;
        this.pending = mutableState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PendingStateCheck(this.owner, this.pending, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PendingStateCheck) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutableState mutableState = this.pending;
        if (((Boolean) mutableState.getValue()).booleanValue()) {
            AgreementViewModel agreementViewModel = this.owner;
            CardConsentUiState cardConsentUiState = agreementViewModel.getUiState().getValue();
            // For example, loading true with a null document restarts again; loading true with a
            // document, or loading false, leaves everything as it is.
            if (cardConsentUiState.isLoading() && cardConsentUiState.getDocument() == null) {
                mutableState.setValue(Boolean.TRUE);
                agreementViewModel.restart();
            }
        } else {
            // Marked before the restart, so the next launch takes the guarded branch above.
            mutableState.setValue(Boolean.TRUE);
            this.owner.restart();
        }
        return Unit.INSTANCE;
    }
}
