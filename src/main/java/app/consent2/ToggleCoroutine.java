/*
 * Reloads the view model the first time it runs and sets flag to true. On later runs it reloads
 * again only while the UI state is still loading and has no document. invoke runs the body at once
 * and returns Unit.
 */
package app.consent2;

public final class ToggleCoroutine
extends kotlin.coroutines.jvm.internal.SuspendLambda
implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AgreementViewModel2 stage;
    public final androidx.compose.runtime.MutableState flag;

    public ToggleCoroutine(AgreementViewModel2 agreementViewModel2, androidx.compose.runtime.MutableState mutableState, kotlin.coroutines.Continuation c2) {
        super(2, c2);
        this.stage = agreementViewModel2;
        this.flag = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object object, kotlin.coroutines.Continuation c2) {
        return new ToggleCoroutine(this.stage, this.flag, c2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ToggleCoroutine toggleCoroutine = (ToggleCoroutine)this.create((kotlinx.coroutines.CoroutineScope)object, (kotlin.coroutines.Continuation)object2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        toggleCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.ResultKt.throwOnFailure(object);
        // Example: flag false gives set true and reload; flag true with isLoading true and
        // document null reloads again; flag true with a document present does nothing.
        if (!((Boolean)this.flag.getValue()).booleanValue()) {
            this.flag.setValue(Boolean.TRUE);
            this.stage.reload();
        } else {
            PdnConsentUiState pdnConsentUiState = (PdnConsentUiState)this.stage.getUiState().getValue();
            if (pdnConsentUiState.isLoading && pdnConsentUiState.document == null) {
                this.flag.setValue(Boolean.TRUE);
                this.stage.reload();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
