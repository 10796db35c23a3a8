/*
 * Action that undoes one level of agreement state: it first clears an open PDF, else moves the
 * code step back to reading, else calls one of two fallback callbacks chosen by the stored flags.
 */
package app.consent2;

public final class StateResetAction2 implements kotlin.jvm.functions.Function0 {
    public final AgreementViewModel viewModel;
    public final boolean resetFlag;
    public final kotlin.jvm.functions.Function0 onElse;
    public final boolean retryFlag;
    public final kotlin.jvm.functions.Function0 onRetry;

    public StateResetAction2(AgreementViewModel agreementViewModel, boolean z, kotlin.jvm.functions.Function0 action, boolean z2, kotlin.jvm.functions.Function0 action2) {
        this.viewModel = agreementViewModel;
        this.resetFlag = z;
        this.onElse = action;
        this.retryFlag = z2;
        this.onRetry = action2;
    }

    @Override
    public final Object invoke() {
        kotlinx.coroutines.flow.MutableStateFlow mutableState = this.viewModel.getStateFlow();
        // The branch is chosen from this one snapshot; the loops below re-read the value for their
        // writes.
        PepAgreementUiState pepAgreementUiState = (PepAgreementUiState) mutableState.getValue();
        // An open PDF is handled first, even while on the code step, through a compareAndSet loop
        // that retries until its copy is stored.
        if (pepAgreementUiState.pdf != null) {
            Object value;
            PepAgreementUiState current;
            do {
                value = mutableState.getValue();
                current = (PepAgreementUiState) value;
            } while (!mutableState.compareAndSet(value, PepAgreementUiState.copy(current, null, null, false, false, 0, null, false, null, null, null, false, false, null, false, 32639)));
        } else if (pepAgreementUiState.step == CodeStage.CODE) {
            // Going back from the code step returns to reading.
            Object value;
            PepAgreementUiState current;
            do {
                value = mutableState.getValue();
                current = (PepAgreementUiState) value;
            } while (!mutableState.compareAndSet(value, PepAgreementUiState.copy(current, CodeStage.READ, null, false, false, 0, null, false, null, null, null, false, false, null, false, 24574)));
        } else if (this.resetFlag) {
            this.onElse.invoke();
        } else if (this.retryFlag) {
            this.onRetry.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
