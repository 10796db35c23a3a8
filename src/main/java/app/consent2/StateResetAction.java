/*
 * Steps back through the consent flow one level per run. A non-null pdf triggers a state rewrite
 * first. Otherwise a CODE step returns to READ. Only when neither applies does it call onSuccess
 * or onFailure, chosen by resetOnly.
 */
package app.consent2;

public final class StateResetAction
implements kotlin.jvm.functions.Function0 {
    public final boolean resetOnly;
    public final kotlin.jvm.functions.Function0 onFailure;
    public final kotlin.jvm.functions.Function0 onSuccess;
    public final AgreementViewModel2 state;

    public StateResetAction(AgreementViewModel2 agreementViewModel2, boolean bl, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2) {
        this.state = agreementViewModel2;
        this.resetOnly = bl;
        this.onSuccess = action;
        this.onFailure = action2;
    }

    @Override
    public final Object invoke() {
        kotlinx.coroutines.flow.MutableStateFlow stateFlow = this.state.getStateFlow();
        PdnConsentUiState pdnConsentUiState = (PdnConsentUiState)stateFlow.getValue();
        // Tests a single snapshot in order, so a state with both a pdf and step CODE takes only
        // the pdf branch on this call.
        if (pdnConsentUiState.pdf != null) {
            Object current;
            while (!stateFlow.compareAndSet(current = stateFlow.getValue(), PdnConsentUiState.copy$default((PdnConsentUiState)current, null, null, false, false, false, 0, null, false, null, null, null, false, false, false, null, 65279))) {
            }
        } else if (pdnConsentUiState.step == StepStage.CODE) {
            Object current;
            // Writes READ as the step into a copy of the current value, retrying compareAndSet
            // until no concurrent change intervenes.
            while (!stateFlow.compareAndSet(current = stateFlow.getValue(), PdnConsentUiState.copy$default((PdnConsentUiState)current, StepStage.READ, null, false, false, false, 0, null, false, null, null, null, false, false, false, null, 32766))) {
            }
        } else if (this.resetOnly) {
            this.onSuccess.invoke();
        } else {
            this.onFailure.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
